/*
 * Builds the sale-item section rows from a promo status and its deals. Error and NoContent give a
 * header with show-all off and an error row of the matching mode; other codes give a header and
 * the carousel, or an empty list when there are no deals.
 */
package deallist

import app.deals3.DealErrorItemData
import app.deals3.DealsListItem
import app.deals3.SaleItemsHeaderData
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealResponse

class SaleItemDealList(
    private val saleItemDealResponseStatus: DealResponse.DealStatus.StatusWithPromo,
    private val deals: List<DealData>?,
    private val showAllEnabled: Boolean,
) {
    fun buildItems(): List<DealsListItem> {
        val saleItems = mutableListOf<DealsListItem>()
        when (saleItemDealResponseStatus.code) {
            // These rows are returned even when deals is non-empty, so the deals are ignored for
            // error codes.
            DealResponse.DealStatus.StatusCode.Error -> {
                saleItems.add(SaleItemsHeaderData(showAllEnabled = false))
                saleItems.add(
                    DealErrorItemData(
                        DealErrorItemData.ErrorMode.HorizontalListItemError,
                        Deal.DealKind.SaleItem
                    )
                )
            }

            DealResponse.DealStatus.StatusCode.NoContent -> {
                saleItems.add(SaleItemsHeaderData(showAllEnabled = false))
                saleItems.add(
                    DealErrorItemData(
                        DealErrorItemData.ErrorMode.NoContentListItemError,
                        Deal.DealKind.SaleItem
                    )
                )
            }

            else -> {
                // Unlike the coupon section, the header here carries only showAllEnabled, with no
                // sign-in state.
                if (!deals.isNullOrEmpty()) {
                    saleItems.add(SaleItemsHeaderData(showAllEnabled = showAllEnabled))
                    val saleDeals = DealListBuilder(
                        saleItemDealResponseStatus.code,
                        deals,
                        Deal.DealKind.SaleItem,
                    ).buildItems()
                    saleItems.addAll(saleDeals)
                } else {
                    // Returning an empty list drops the header too, so the section is hidden.
                    return listOf()
                }
            }
        }

        return saleItems
    }
}
