/*
 * Setters for a map search's query, force-refresh, liked-only and type filters.
 */
package app.map.usecase

import app.poi3.PoiType

interface MapSearchSetters {
    fun setQuery(query: String?)
    fun setForceRefresh(forceRefresh: Boolean)
    fun setLikedPoisOnly(likedPoisOnly: Boolean)
    fun setTypeFilter(typeFilter: PoiType?)
}
