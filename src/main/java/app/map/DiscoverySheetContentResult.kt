/*
 * Bundles the data for the discovery sheet: liked, recently searched and popular places, plus the
 * filter types.
 */
package app.map

import app.poi3.Poi
import app.poi3.PoiType
import app.search4.SearchHistoryItem

/**
 * The three list fields are nullable, so null stays apart from an empty list; poiFilters is never
 * null.
 */
data class DiscoverySheetContentResult(
    val likedPois: List<Poi>?,
    val recentSearches: List<SearchHistoryItem>?,
    val poiFilters: List<PoiType>,
    val popularPois: List<Poi>?
)
