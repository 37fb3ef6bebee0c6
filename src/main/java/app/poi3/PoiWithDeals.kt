package app.poi3

import app.core.Resource
import app.deals.adapter.DealList

/**
 * In combinePoisWithDeals, poi.dealAmount equals the number of deals held here.
 */
data class PoiWithDeals(
    val poi: Resource<Poi>,
    val deals: Resource<DealList>
)
