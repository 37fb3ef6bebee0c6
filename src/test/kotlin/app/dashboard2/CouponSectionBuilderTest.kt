/*
 * Builds the dashboard's coupon section from a deal response with CouponSectionBuilder for a
 * signed-in user, then checks the first two items. Index 0 is the section header; index 1 is
 * either an error row or the horizontal deal list. The helpers build minimal coupon deals and a
 * response with a single status entry whose code decides between an error row and content.
 */
package app.dashboard2

import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.HorizontalDealListData
import app.dashboard.ui.ListType
import app.dashboard.ui.SectionHeaderData
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealResponse
import app.deals4.DealResponse.DealStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import validity.Validity

class CouponSectionBuilderTest {
    private fun deal(id: String) = DealData(
        id = id, type = Deal.DealKind.Coupon, link = "", title = id, badge = null, benefit = null, benefitBase = null,
        validity = Validity(), tags = emptyList(), externalId = id,
        redeemChannels = emptyList(), poiIds = emptyList(), pois = null, isMemorised = false,
    )

    private fun response(code: DealStatus.StatusCode, vararg deals: DealData) =
        DealResponse(deals.toList(), listOf(DealStatus.StatusWithBenefit(code, null)))

    /**
     * isSignedIn is fixed to true, so every case here is the signed-in one.
     */
    private fun build(result: Resource<DealResponse>?) = CouponSectionBuilder(result, isSignedIn = true).buildItems()

    @Test
    fun anEmptyAnswerShowsNoContentAFailureAnErrorAndDealsTheirList() {
        val noContent = build(Resource.Success(response(DealStatus.StatusCode.Ok)))
        assertEquals(ErrorItemData(ErrorItemData.ErrorMode.DealNoContent, ListType.Coupons), noContent[1])
        // With no deals, the header turns off show all.
        assertEquals(false, (noContent[0] as SectionHeaderData).showAllEnabled)

        // An Error with no data gives the same DealError row as an error status code.
        val failed = build(Resource.Error())
        assertEquals(ErrorItemData(ErrorItemData.ErrorMode.DealError, ListType.Coupons), failed[1])

        // An error status wins over the deals the answer still carries.
        val errorStatus = build(Resource.Success(response(DealStatus.StatusCode.Error, deal("a"))))
        assertEquals(ErrorItemData.ErrorMode.DealError, (errorStatus[1] as ErrorItemData).mode)

        val deals = build(Resource.Success(response(DealStatus.StatusCode.Ok, deal("a"), deal("b"))))
        assertEquals(SectionHeaderData(StringIds.couponsTitle, ListType.Coupons, showAllEnabled = true, showInfoIconEnabled = true), deals[0])
        // The list keeps the deals in response order; with deals present, the header turns on both
        // show all and the info icon.
        assertEquals(listOf("a", "b"), (deals[1] as HorizontalDealListData).deals.map { it.deal.id })
    }
}
