package app.deals.adapter

import app.poi3.PoiWithDeals

/**
 * The pois of a result, each with its deals.
 */
data class PoiList(val pois: List<PoiWithDeals>) : List<PoiWithDeals> by pois

typealias PoiWithDealsResponse = PoiList
