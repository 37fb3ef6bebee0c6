/*
 * Builds one DealData coupon for previews from fixed sample text, prices, tags and channels, plus
 * fresh random ids. Each call makes new ids, so repeated calls give distinct coupons.
 */
package app.ui.components

import app.core.randomUuid
import app.deals4.Deal
import app.deals4.DealData
import validity.Validity

/**
 * Sample coupon with predefined data for preview purposes.
 */
fun sampleCoupon(): DealData {
    val id = randomUuid()
    val type = Deal.DealKind.Coupon
    val imageUrl = "https://picsum.photos/200/200"
    val title = "A title"
    val subtitle = "A subtitle"
    val benefit = "29.99 €"
    val benefitBase = "49.99 €"

    val validity = Validity(from = 0L, to = 0L)

    // sample tags
    val tags = listOf(
        Deal.Tag(name = "A badge", isFilterable = true),
        Deal.Tag(name = "Tag 1", isFilterable = true),
        Deal.Tag(name = "Tag 2", isFilterable = true)
    )

    val redeemChannels = listOf(Deal.Channel.OnSite, Deal.Channel.Online)

    // This random id is passed as externalId, while poiIds gets an empty list.
    val poiIds = randomUuid()
    val prefetch = false

    // imageUrl is passed as link and subtitle as badge. The unnamed null fills the parameter after
    // poiIds.
    return DealData(
        id = id,
        type = type,
        link = imageUrl,
        title = title,
        badge = subtitle,
        benefit = benefit,
        benefitBase = benefitBase,
        validity = validity,
        tags = tags,
        externalId = poiIds,
        redeemChannels = redeemChannels,
        poiIds = emptyList(),
        null,
        prefetch = prefetch
    )
}
