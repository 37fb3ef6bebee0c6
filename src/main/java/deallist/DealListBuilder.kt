/*
 * Wraps a deal list into a single horizontal carousel row, or returns an empty list when deals is
 * null or empty.
 */
package deallist

import app.deals3.DealsListItem
import app.deals3.HorizontalDealListData
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealResponse

class DealListBuilder(
    private val dealResponseStatusCode: DealResponse.DealStatus.StatusCode,
    private val deals: List<DealData>?,
    private val type: Deal.DealKind? = null,
    private val isNotValidYet: Boolean = false,
    private val isMemorisedDealsOnly: Boolean = false,
) {
    fun buildItems(): List<DealsListItem> {
        val dealnItems = mutableListOf<DealsListItem>()
        if (!deals.isNullOrEmpty()) {
            // The key joins the last deal's type name and the memorised flag, giving
            // HorizontalDealList.<name>.true for memorised deals.
            val type = "HorizontalDealList.${deals.last().type.name}.$isMemorisedDealsOnly"
            // The row is disabled only for a Redeemed status that is not valid yet, and a
            // Restricted status sets isRestricted.
            dealnItems.add(
                HorizontalDealListData(
                    type,
                    deals,
                    this@DealListBuilder.type,
                    memorisedDealsOnly = isMemorisedDealsOnly,
                    isRestricted = dealResponseStatusCode == DealResponse.DealStatus.StatusCode.Restricted,
                    isEnabled = !isNotValidYet || dealResponseStatusCode != DealResponse.DealStatus.StatusCode.Redeemed,
                )
            )
        }
        return dealnItems
    }
}
