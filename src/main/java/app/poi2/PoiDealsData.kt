/*
 * Holds deals and their response statuses as one keyed POI list item.
 */
package app.poi2

import app.deals4.DealWithResponseStatus

data class PoiDealsData(
    val dealsWithResponseStatus: List<DealWithResponseStatus>,
    override val key: Any,
    override val contentType: Any? = "PoiDeals"
): PoiListItem
