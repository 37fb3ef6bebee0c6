package app.dashboard2

import app.core.Resource
import app.core.isNullOrFailure
import app.core.ui.StringIds
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.HorizontalDealListData
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.ListType
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus

/**
 * Builds a single eating-and-drinking section from three deal results merged into one list.
 */
class DealSectionBuilder(
    private val couponDealsResult: Resource<DealResponse>?,
    private val saleItemDealsResult: Resource<DealResponse>?,
    private val brivaRoDealsResult: Resource<DealResponse>?
) {

    /**
     * A null result or null items adds nothing; with items, findStatusB() must be non-null
     * because of the !!.
     */
    private fun addCouponDeals(result: MutableList<DealWithResponseStatus>) {
        (couponDealsResult?.data)?.also { clubDealData ->
            clubDealData.items?.forEach { item ->
                result.add(
                    DealWithResponseStatus(
                        deal = item,
                        status = clubDealData.findStatusB()!!,
                    )
                )
            }
        }
    }

    /**
     * Callers never pass isError and isNoContent both true; no content is still checked first.
     */
    private fun addEatingAndDrinking(
        result: MutableList<DashboardData>,
        isError: Boolean,
        isNoContent: Boolean,
        deals: List<DealWithResponseStatus>
    ) {
        val listType = ListType.EatingAndDrinking
        // Add the eating and drinking title
        result.add(
            SectionHeaderData(
                title = StringIds.eatingAndDrinkingTitle,
                listType = listType,
                // Only offer more when the deals are shown
                showAllEnabled = isError.not() && isNoContent.not(),
                showInfoIconEnabled = false,
            )
        )

        // Check if there is no deal content
        if (isNoContent) {
            // Add the no content message
            result.add(
                ErrorItemData(
                    mode = ErrorItemData.ErrorMode.DealNoContent,
                    type = listType,
                )
            )
        } else
            // Check if there is an error loading the deals
            if (isError) {
                // Add the error message
                result.add(
                    ErrorItemData(
                        mode = ErrorItemData.ErrorMode.DealError,
                        type = listType,
                    )
                )
            } else {
                // Add the deal list
                result.add(
                    HorizontalDealListData(
                        type = listType,
                        deals = deals,
                        key = "HorizontalDealListData.EatingAndDrinking",
                    )
                )
            }
    }

    private fun addSaleItemDeals(result: MutableList<DealWithResponseStatus>) {
        (saleItemDealsResult?.data)?.also { shopDealData ->
            shopDealData.items?.forEach { item ->
                result.add(
                    DealWithResponseStatus(
                        deal = item,
                        status = shopDealData.findStatusC()!!,
                    )
                )
            }
        }
    }

    private fun addBrivaRoDeals(result: MutableList<DealWithResponseStatus>) {
        (brivaRoDealsResult?.data)?.also { shopDealData ->
            shopDealData.items?.forEach { item ->
                result.add(
                    DealWithResponseStatus(
                        deal = item,
                        status = shopDealData.findStatusD()!!,
                    )
                )
            }
        }
    }

    /**
     * deals is the merged list of all three sources, so a failed coupon result is no error while
     * other sources supplied deals.
     */
    private fun isCouponError(deals: List<DealWithResponseStatus>): Boolean {
        // Check if there is an error loading the coupon deals
        return couponDealsResult?.data?.findStatusB()?.code == DealResponse.DealStatus.StatusCode.Error ||
                (couponDealsResult.isNullOrFailure() && deals.isEmpty())
    }

    private fun isSaleItemError(deals: List<DealWithResponseStatus>): Boolean {
        return saleItemDealsResult?.data?.findStatusC()?.code == DealResponse.DealStatus.StatusCode.Error ||
                (saleItemDealsResult.isNullOrFailure() && deals.isEmpty())
    }

    private fun isBrivaRoError(deals: List<DealWithResponseStatus>): Boolean {
        return brivaRoDealsResult?.data?.findStatusD()?.code == DealResponse.DealStatus.StatusCode.Error ||
                (brivaRoDealsResult.isNullOrFailure() && deals.isEmpty())
    }

    fun buildItems(): List<DashboardData> {

        // Deals of all three sources with their response status
        val eatingAndDrinking = mutableListOf<DealWithResponseStatus>().apply {
            // Add order is display order: shopping pass, then coupons, then sale items.
            addBrivaRoDeals(this)
            addCouponDeals(this)
            addSaleItemDeals(this)
        }.toList()

        // Check if there is an error or no content
        val couponsDataError = isCouponError(eatingAndDrinking)
        // Suppose coupons failed, sale items gave 3 deals, and shopping pass is null. With no
        // Error status code, no check passes because the merged list holds 3 deals, so those 3 are
        // shown. If all three results are null, every check passes and the error item is shown.
        val saleItemsError = isSaleItemError(eatingAndDrinking)
        val brivaRoError = isBrivaRoError(eatingAndDrinking)

        // It is an error only if all three sources failed
        val eatingAndDrinkingError =
            couponsDataError && saleItemsError && brivaRoError

        // No content if not all sources failed but no deals were loaded
        val eatingAndDrinkingNoContent =
            eatingAndDrinkingError.not() && eatingAndDrinking.isEmpty()

        // Always one title plus exactly one of: the no-content item, the error item, or the deal
        // list.
        return mutableListOf<DashboardData>().apply {
            addEatingAndDrinking(
                this,
                eatingAndDrinkingError,
                eatingAndDrinkingNoContent,
                eatingAndDrinking
            )
        }.toList()
    }
}
