/*
 * Maps a list-level network deal to DealData and holds the two enum converters that
 * DealDetailMapper and DealResponseMapper also use.
 */
package app.deals.mapper

import app.deals.model.NetworkDeal
import app.deals4.Deal
import app.deals4.DealData

/**
 * toDeal always sets pois to null. isMemorised is whatever the caller passes; DealResponseMapper
 * computes it by checking the deal id against its memorised set.
 */
object DealMapper {

    // DealData keeps the image under link and the subtitle under badge, as the cards read them.
    fun toDeal(response: NetworkDeal, isMemorised: Boolean): DealData = DealData(
        id = response.id,
        type = response.type.toDealKind(),
        link = response.imageUrl,
        title = response.title,
        badge = response.subtitle,
        benefit = response.benefit,
        benefitBase = response.benefitBase,
        validity = response.validity,
        tags = response.tags.map { Deal.Tag.create(it, response.type) },
        externalId = response.externalId,
        redeemChannels = response.redeemChannels.map { it.toChannel() },
        poiIds = response.poiIds,
        pois = null,
        isMemorised = isMemorised,
        prefetch = response.prefetch,
    )
}

/**
 * This when has no else branch. Adding a DealType therefore breaks compilation here until the new
 * type is mapped.
 */
fun NetworkDeal.DealType.toDealKind(): Deal.DealKind = when (this) {
    NetworkDeal.DealType.Coupon -> Deal.DealKind.Coupon
    NetworkDeal.DealType.SaleItem -> Deal.DealKind.SaleItem
    NetworkDeal.DealType.BrivaRo -> Deal.DealKind.BrivaRo
}

/**
 * Same as above: a new RedeemChannel must be mapped here before the code compiles.
 */
fun NetworkDeal.RedeemChannel.toChannel(): Deal.Channel = when (this) {
    NetworkDeal.RedeemChannel.Online -> Deal.Channel.Online
    NetworkDeal.RedeemChannel.OnSite -> Deal.Channel.OnSite
}
