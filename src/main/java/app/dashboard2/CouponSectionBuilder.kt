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
 * Builds the coupons section: a title followed by an error item, a no-content item, or the deal
 * list.
 */
class CouponSectionBuilder(
    private val clubDealResult: Resource<DealResponse>?,
    private val isSignedIn: Boolean,

    ) {

    fun buildItems(): List<DashboardData> {

        // Every deal is tagged with findStatusB(); the !! requires that status to be present
        // whenever items exist.
        val result = mutableListOf<DashboardData>()



        // Pair each coupon deal with the coupon response status
        val clubDealData = (clubDealResult?.data?.items ?: emptyList()).let { clubDealData ->
            clubDealData.map { dealData ->
                DealWithResponseStatus(
                    deal = dealData,
                    status = clubDealResult?.data?.findStatusB()!!
                )
            }
        }


        // Check if there is an error loading the coupon deals
        val couponsDataError =
            (!clubDealResult.isNullOrFailure() || clubDealData.isNotEmpty()).not() || clubDealResult?.data?.findStatusB()?.code == DealResponse.DealStatus.StatusCode.Error

        // Check if the coupon deals were loaded without content
        val clubDealsNoContent =
            (clubDealResult.isNullOrFailure() || clubDealData.isNotEmpty()).not() || clubDealResult?.data?.findStatusB()?.code == DealResponse.DealStatus.StatusCode.NoContent

        // No content is checked first and wins over an error. A NoContent status, or a non-failed
        // result with no deals, shows the no-content item even when the error conditions also
        // hold.
        if (clubDealsNoContent.not()) {

            // An error is a null or failed result with no deals, or an Error status code.
            if (couponsDataError) {
                val listType = ListType.Coupons
                // Add the coupons title
                result.add(
                    SectionHeaderData(
                        title = StringIds.couponsTitle,
                        listType = listType,
                        showAllEnabled = false,
                        showInfoIconEnabled = true,
                    )
                )
                // Add the error message
                result.add(
                    ErrorItemData(
                        mode = ErrorItemData.ErrorMode.DealError,
                        type = listType,
                    )
                )
            } else {
                // Only this branch offers the more button.
                val listType = ListType.Coupons
                // Add the coupons title
                result.add(
                    SectionHeaderData(
                        title = StringIds.couponsTitle,
                        listType = listType,
                        showAllEnabled = true,
                        showInfoIconEnabled = true,
                    )
                )

                // Add the dashboard coupons data (data items depend on response status)
                val type = clubDealData.firstOrNull()?.deal?.type
                // The list is never empty here, because an empty list already counted as no
                // content or as an error. A first deal of type X gives "HorizontalDealListData.X".
                result.add(
                    HorizontalDealListData(
                        type = listType,
                        deals = clubDealData,
                        // The type of the first deal is part of the key
                        key = "HorizontalDealListData.$type",
                    )
                )
            }


        } else {
            val listType = ListType.Coupons
            // Add the coupons title
            result.add(
                SectionHeaderData(
                    title = StringIds.couponsTitle,
                    listType = listType,
                    showAllEnabled = false,
                    showInfoIconEnabled = true,
                )
            )
            // Add the no content message
            result.add(
                ErrorItemData(
                    mode = ErrorItemData.ErrorMode.DealNoContent,
                    type = listType,
                )
            )
        }


        return result
    }

}
