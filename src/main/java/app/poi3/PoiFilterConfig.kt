/*
 * Pairs the poi type filter with Resource-wrapped filter items, pois and a liked-pois flag.
 */
package app.poi3

import app.core.Resource
import app.deals.adapter.FilterItemList

data class PoiFilterConfig(
    val typeFilter: List<PoiType>,
    val filterItems: Resource<FilterItemList>,
    val pois: Resource<List<Poi>>,
    val hasLikedPois: Resource<Boolean>
)
