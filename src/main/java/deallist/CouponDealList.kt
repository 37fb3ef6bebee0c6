/*
 * Builds the coupon section rows from one status and its deals. Error and NoContent each yield a
 * header with show-all disabled plus an error row of the matching mode; every other code yields a
 * header carrying showAllEnabled and isSignedIn followed by the deal carousel, or nothing at all
 * when there are no deals.
 */
package deallist

import app.deals3.CouponsHeaderData
import app.deals3.DealErrorItemData
import app.deals3.DealsListItem
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealResponse

class CouponDealList(
    private val couponDealResponseStatus: DealResponse.DealStatus.StatusWithBenefit,
    private val deals: List<DealData>?,
    private val showAllEnabled: Boolean,
    private val isSignedIn: Boolean,
) {
    fun buildItems(): List<DealsListItem> {
        val couponItems = mutableListOf<DealsListItem>()
        when (couponDealResponseStatus.code) {
            // The header in both error branches does not pass isSignedIn.
            DealResponse.DealStatus.StatusCode.Error -> {
                couponItems.add(CouponsHeaderData(showAllEnabled = false))
                couponItems.add(
                    DealErrorItemData(
                        DealErrorItemData.ErrorMode.HorizontalListItemError,
                        Deal.DealKind.Coupon
                    )
                )
            }

            DealResponse.DealStatus.StatusCode.NoContent -> {
                couponItems.add(CouponsHeaderData(showAllEnabled = false))
                couponItems.add(
                    DealErrorItemData(
                        DealErrorItemData.ErrorMode.NoContentListItemError,
                        Deal.DealKind.Coupon
                    )
                )
            }

            else -> {
                // With a null or empty deals list the whole section disappears, header included,
                // instead of showing the no-content row.
                if (!deals.isNullOrEmpty()) {
                    couponItems.add(
                        CouponsHeaderData(
                            showAllEnabled = showAllEnabled,
                            isSignedIn = isSignedIn,
                        )
                    )
                    // The response code is forwarded so DealListBuilder can mark Restricted lists.
                    couponItems.addAll(
                        DealListBuilder(
                            couponDealResponseStatus.code,
                            deals,
                            Deal.DealKind.Coupon
                        ).buildItems()
                    )
                } else {
                    return listOf()
                }
            }
        }
        return couponItems
    }
}
