/*
 * Describes the data for one brivaRo as kotlinx serializable classes: a state, text fields, a
 * promo code and the offers it grants, each offer optionally tied to a place. Nested types are
 * reached only through the outer class, and each carries a fixed serial name.
 */
package brivaro.model

import validity.Validity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the Kotlin class name, names the type to the serializer, so moving or
 * renaming the class leaves the serial name unchanged.
 */
@Serializable
@SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo")
data class NetworkBrivaRo(
    val id: String?,
    val state: State,
    val title: String,
    val imageUrl: String?,
    val validity: Validity?,
    val howTo: String,
    val termsOfUse: String,
    val restrictions: List<String>?,
    val promoCode: PromoCode,
    val offerPlaces: List<OfferPlace>
) {

    /**
     * Enum values are matched by constant name, so renaming a constant changes which input strings
     * decode.
     */
    @Serializable
    @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.State")
    enum class State {
        Pending,
        Activated,
        Expired
    }

    @Serializable
    @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.OfferPlace")
    data class OfferPlace(
        val id: String?,
        val offer: Offer,
        val place: Place?
    )

    @Serializable
    @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.Offer")
    data class Offer(
        val id: String,
        val type: OfferType,
        val value: String,
        val imageUrl: String?,
        val restrictions: List<String>?
    ) {
        @Serializable
        @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.Offer.OfferType")
        enum class OfferType {
            DiscountPercent,
            DiscountEuro,
            Freebie
        }
    }

    @Serializable
    @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.Place")
    data class Place(
        val id: String?,
        val type: PlaceType,
        val name: String,
        val imageUrl: String?,
        val externalId: String?
    ) {
        @Serializable
        @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.Place.PlaceType")
        enum class PlaceType {
            Store,
            Gastronomy
        }
    }

    @Serializable
    @SerialName("com.velrolio.app.features.brivaRo.data.model.NetworkBrivaRo.PromoCode")
    data class PromoCode(
        val id: String?,
        val campaignName: String,
        val code: String,
        val validity: Validity
    )
}
