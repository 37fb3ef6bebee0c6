/*
 * Bundles the data of one poi detail: the poi, deals, filter items and brands as Resources,
 * optional live opening hours, and related pois with their deals.
 */
package app.poi3

import app.core.Resource
import app.deals.adapter.BrandList
import app.deals.adapter.DealList
import app.deals.adapter.FilterItemList
import openinghours3.LiveOpeningHours

data class PoiDetailResponse(
    val poi: Resource<Poi>,
    val liveOpeningHours: LiveOpeningHours?,
    val deals: Resource<DealList>,
    val relatedPois: List<PoiWithDeals>,
    val filterItems: Resource<FilterItemList>,
    val brands: Resource<BrandList>
)
