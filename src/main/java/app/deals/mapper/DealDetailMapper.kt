/*
 * Turns each of the three network deal detail variants into the matching DealDetail variant. The
 * when expression has no else branch. All variants share one field mapping: the kind comes from
 * toDealKind, channels from toChannel, tags from Deal.Tag.create with the network type, and pois
 * from the caller rather than the response. They differ only in RedeemDetails. Coupons keep
 * channel, code and links; sale items keep howTo, termsOfUse and poiId; shopping passes add both
 * validities and brivaRoName.
 */
package app.deals.mapper

import app.deals.model.NetworkDealDetail
import app.deals4.Deal
import app.deals4.DealDetail
import app.poi3.Poi
import validity.Validity

/**
 * Holds no state; everything not in the response arrives as an argument.
 */
object DealDetailMapper {

    // A detail without validity gets an open span; a deal redeemed on this device today (isDealUsed) counts as redeemed.
    fun toDealDetail(response: NetworkDealDetail, pois: List<Poi>?, isDealUsed: Boolean, isMemorised: Boolean): DealDetail = when (response) {
        is NetworkDealDetail.CouponDealDetail -> with(response) {
            // Inside with(response), bare names such as title or redeemed read the response's
            // fields. For example, redeemed false from the server together with isDealUsed true
            // yields a redeemed detail.
            DealDetail.CouponDealDetail(
                id = id,
                externalId = externalId,
                type = type.toDealKind(),
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                benefit = benefit,
                benefitBase = benefitBase,
                validity = validity ?: Validity(),
                redeemChannels = redeemChannels.map { it.toChannel() },
                tags = tags.map { Deal.Tag.create(it, type) },
                info = info,
                detailImageUrls = detailImageUrls,
                restrictions = restrictions,
                poiIds = poiIds,
                pois = pois,
                redeemed = redeemed || isDealUsed,
                isMemorised = isMemorised,
                redeemDetails = redeemDetails.map {
                    // One entry per network redeem detail, kept in the same order. Each link
                    // becomes a Link holding its location and label.
                    DealDetail.CouponDealDetail.RedeemDetails(
                        howTo = it.howTo,
                        termsOfUse = it.termsOfUse,
                        poiId = it.poiId,
                        channel = it.channel.toChannel(),
                        code = it.code,
                        links = it.links.map { link ->
                            DealDetail.CouponDealDetail.RedeemDetails.Link(location = link.location, label = link.label)
                        },
                    )
                },
            )
        }
        is NetworkDealDetail.SaleItemDealDetail -> with(response) {
            // Same mapping as the coupon branch; only the RedeemDetails type differs.
            DealDetail.SaleItemDealDetail(
                id = id,
                externalId = externalId,
                type = type.toDealKind(),
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                benefit = benefit,
                benefitBase = benefitBase,
                validity = validity ?: Validity(),
                redeemChannels = redeemChannels.map { it.toChannel() },
                tags = tags.map { Deal.Tag.create(it, type) },
                info = info,
                detailImageUrls = detailImageUrls,
                restrictions = restrictions,
                poiIds = poiIds,
                pois = pois,
                redeemed = redeemed || isDealUsed,
                isMemorised = isMemorised,
                redeemDetails = redeemDetails.map {
                    // Sale item details keep only these three fields. Any channel, code or links
                    // in the response are not carried over.
                    DealDetail.SaleItemDealDetail.RedeemDetails(howTo = it.howTo, termsOfUse = it.termsOfUse, poiId = it.poiId)
                },
            )
        }
        is NetworkDealDetail.BrivaRoDealDetail -> with(response) {
            // Same shared mapping as the other branches, this time into the shopping pass variant.
            DealDetail.BrivaRoDealDetail(
                id = id,
                externalId = externalId,
                type = type.toDealKind(),
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                benefit = benefit,
                benefitBase = benefitBase,
                validity = validity ?: Validity(),
                redeemChannels = redeemChannels.map { it.toChannel() },
                tags = tags.map { Deal.Tag.create(it, type) },
                info = info,
                detailImageUrls = detailImageUrls,
                restrictions = restrictions,
                poiIds = poiIds,
                pois = pois,
                redeemed = redeemed || isDealUsed,
                isMemorised = isMemorised,
                redeemDetails = redeemDetails.map {
                    // Both validities and the pass name are copied unchanged from each network
                    // entry.
                    DealDetail.BrivaRoDealDetail.RedeemDetails(
                        howTo = it.howTo,
                        termsOfUse = it.termsOfUse,
                        poiId = it.poiId,
                        activatedValidity = it.activatedValidity,
                        promoCodeValidity = it.promoCodeValidity,
                        brivaRoName = it.brivaRoName,
                    )
                },
            )
        }
    }
}
