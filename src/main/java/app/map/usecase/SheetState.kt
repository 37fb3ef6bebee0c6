package app.map.usecase

import app.filterItems.model.FilterItem
import app.poi3.PoiType

/**
 * Setters for pushing the sheet's search filters: POI ids, search query, filter items, types,
 * liked-only and force refresh.
 */
interface SheetState {

    fun setPoiIds(poiIds: List<String>?)

    fun setSearchQuery(searchQuery: String?)

    fun setFilterItems(filterItems: List<FilterItem>?)

    fun setForceRefresh(forceRefresh: Boolean)

    fun setLikedPoisOnly(likedPoisOnly: Boolean)

    fun setTypeFilter(typeFilter: List<PoiType>?)
}
