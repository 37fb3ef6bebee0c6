/*
 * Models a promo-code item: its lifecycle state, display and terms texts, the promo code with its
 * own validity, and the offers tied to places.
 */
package app.seltedor

import validity.Validity

data class BrivaRo(
    val id: String?,
    val state: BrivaRoState,
    val title: String,
    val imageUrl: String?,
    val validity: Validity?,
    val howTo: String,
    val termsOfUse: String,
    val restrictions: List<String>?,
    val promoCode: PromoCode,
    val offerPlaces: List<OfferPlace>
) {
    data class Offer(
        val type: OfferType,
        val value: String,
        val imageUrl: String?,
        val restrictions: List<String>?
    ) {
        enum class OfferType { DiscountPercent, DiscountEuro, Freebie }
    }

    /**
     * Pairs an offer with the place it applies to; both ids and the place may be null.
     */
    data class OfferPlace(
        val id: String?,
        val offer: Offer,
        val place: Place?
    )

    data class Place(
        val id: String?,
        val type: PlaceType,
        val name: String,
        val imageUrl: String?,
        val externalId: String?,
    ) {
        enum class PlaceType { Store, Gastronomy }
    }

    /**
     * Validity is required here, while the enclosing item's validity is optional.
     */
    data class PromoCode(
        val id: String?,
        val campaignName: String,
        val code: String,
        val validity: Validity
    )

    enum class BrivaRoState { Pending, Activated, Expired, Removed }

}
