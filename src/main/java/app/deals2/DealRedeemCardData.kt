/*
 * Carries everything the redeem card row needs: deal kind, a concrete channel, optional code,
 * parking flag and links.
 */
package app.deals2

import app.deals4.Deal.Channel
import app.deals4.Deal.DealKind
import app.deals4.DealDetail.CouponDealDetail.RedeemDetails.Link

data class DealRedeemCardData(
    val dealType: DealKind,
    val redeemChannel: Channel,
    val code: String?,
    val isParkingDeal: Boolean,
    val links: List<Link>,
) : RelatedDealsItem()
