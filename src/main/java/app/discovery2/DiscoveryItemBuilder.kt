/*
 * Turns one DiscoverySheetContentResult into the flat, ordered list of DiscoveryItem rows that the
 * discovery sheet shows, in this order: liked POIs, search history, POI type filters, then popular
 * POIs. A section is added only when its source list is non-null and non-empty. The filter section
 * is the exception: its title is always added. Flags set by the earlier sections decide which
 * spacers separate them, so no gap appears above a section whose predecessors were skipped.
 */
package app.discovery2

import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.map.DiscoverySheetContentResult
import app.map2.R
import app.search4.PoiSearchFilters

class DiscoveryItemBuilder(private val discoverySheetContentResult: DiscoverySheetContentResult) {
    
    /**
     * Builds a new list on each call. Example: no liked POIs, two recent searches, three filters
     * and no popular POIs give nine items. They are the history title, a medium spacer, two
     * history rows, a large spacer, the filter title and three filter rows.
     */
    fun buildItems(): List<DiscoveryItem> {
        val items = mutableListOf<DiscoveryItem>()
        
        // 1. Liked POIs (if available)
        var hasLikedPois = false
        discoverySheetContentResult.likedPois?.let { likedPois ->
            if (likedPois.isNotEmpty()) {
                // Add section title
                items.add(
                    TitleData(
                        title = R.string.liked_pois_title,
                        primaryButtonVisible = true,
                        primaryButtonPoiSearchFilter = PoiSearchFilters(likedPoisOnly = true)
                    )
                )
                // Add nested list
                items.add(LikedPoisData(likedPois))
                hasLikedPois = true
            }
        }
        
        // 2. Recent Searches Header & Content
        var hasRecentSearches = false
        discoverySheetContentResult.recentSearches?.let { searches ->
            if (searches.isNotEmpty()) {
                // The large gap above the history section is added only after the liked section,
                // so the history section never starts with a gap.
                if (hasLikedPois) {
                    items.add(
                        SpacerData(
                            height = spaceXLarge,
                            key = "searchHistorySpacer"
                        )
                    )
                }
                items.add(TitleData(R.string.search_history_title, primaryButtonVisible = false))
                items.add(SpacerData(height = spaceMedium, key = "searchHistoryItemsSpacer"))
                
                searches.forEach { search ->
                    items.add(SearchHistoryData(search))
                }
                hasRecentSearches = true
            }
        }

        // Separates the filters from any earlier section, and is skipped when the filters come
        // first.
        if (hasLikedPois || hasRecentSearches) {
            items.add(
                SpacerData(
                    height = spaceXLarge,
                    key = "poiTypeFilterSpacer"
                )
            )
        }
        
        // 3. POI Type Filters
        items.add(TitleData(R.string.poi_type_filter_title, primaryButtonVisible = false))
        discoverySheetContentResult.poiFilters.forEach { poiType ->
            items.add(PoiTypeFilterData(poiType))
        }
        
        // 4. Popular POIs
        discoverySheetContentResult.popularPois?.let { pois ->
            if (pois.isNotEmpty()) {
                // Popular POIs always follow the filter section, so their spacer is added without
                // a check.
                items.add(
                    SpacerData(
                        height = spaceXLarge,
                        key = "popularPoiSpacer"
                    )
                )
                items.add(TitleData(R.string.popular_pois_title, primaryButtonVisible = false))
                // Positions start at 1
                pois.forEachIndexed { index, poi ->
                    items.add(PopularPoiData(poi, index + 1))
                }
            }
        }
        
        return items
    }
}
