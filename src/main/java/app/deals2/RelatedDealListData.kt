/*
 * Row data listing related deals together with a deal kind that may be null.
 */
package app.deals2

import app.deals4.Deal
import app.deals4.DealData

data class RelatedDealListData(
    val deals: List<DealData>,
    val type: Deal.DealKind?,
) : RelatedDealsItem()
