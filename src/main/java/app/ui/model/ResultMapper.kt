/*
 * Turns a search result resource into list items: one error or empty-state item when there are no
 * POIs, otherwise one PoiData per POI in order.
 */
package app.ui.model

import app.core.Resource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.map.MapSearchResult
import app.poi3.Poi

/**
 * Maps a search result resource to list content items
 */
class ResultMapper(private val result: Resource<MapSearchResult>) {
    
    fun buildItems(): List<ContentData> {
        val items = mutableListOf<ContentData>()
        
        // Null data counts as no POIs, so it gets a single error or empty-state item.
        val pois = result.data?.pois ?: emptyList()
        if (pois.isEmpty()) {
            // Cases are checked in order, so an Error with a non-null query still gets the error
            // texts, not the no-results ones.
            val (title, body, icon) = when {
                result is Resource.Error -> Triple(StringIds.errorTitle, StringIds.errorBody, DrawableIds.errorIcon)
                result.data?.query != null -> Triple(StringIds.noResultsTitle, StringIds.noResultsBody, DrawableIds.noResultsIcon)
                result.data?.likedPoisOnly == true -> Triple(StringIds.noLikedPoisTitle, StringIds.noLikedPoisBody, DrawableIds.noLikedPoisIcon)
                else -> Triple(StringIds.emptyTitle, StringIds.emptyBody, DrawableIds.emptyIcon)
            }
            items.add(ErrorData(title, body, icon, "error"))
        } else {
            // Positions are one-based, so the first POI gets 1; keys are poi_ followed by the POI
            // id.
            pois.forEachIndexed { index, poi ->
                items.add(PoiData(poi, index + 1, "poi_${poi.id}", "poi"))
            }
        }
        
        return items.toList()
    }
}
