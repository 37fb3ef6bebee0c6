/*
 * Describes the JSON shape of a deals response for kotlinx.serialization: an optional list of
 * deals plus a list of typed statuses. Each status entry is decoded through the sealed
 * NetworkDealResponseStatus, where the class discriminator value selects the Coupon, BrivaRo or
 * SaleItem subtype. Every subtype carries a Code and its own optional custom properties.
 */
package app.deals.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validity.Validity

/**
 * items accepts an explicit null, and status does not; neither has a default, so under default
 * Json settings both keys must be present.
 */
@Serializable
@SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse")
data class NetworkDealResponse(
    val items: List<NetworkDeal>?,
    val status: List<NetworkDealResponseStatus>
) {
    @Serializable
    @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse.NetworkDealResponseStatus")
    sealed class NetworkDealResponseStatus {
        /**
         * Has no properties, so it encodes as an empty JSON object.
         */
        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse.NetworkDealResponseStatus.CouponDealResponseStatus.CustomProperties")
        class CouponCustomProperties

        @Serializable
        @SerialName("Coupon")
        class CouponDealResponseStatus(
            val code: Code,
            private val customProperties: CouponCustomProperties?
        ) : NetworkDealResponseStatus()

        /**
         * Every property is nullable, so each may arrive as null.
         */
        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse.NetworkDealResponseStatus.BrivaRoDealResponseStatus.CustomProperties")
        data class BrivaRoCustomProperties(
            val brivaRoName: String?,
            val activatedValidity: Validity?,
            val promoCodeValidity: Validity?,
            val brivaRoId: String?,
            val promoCode: String?,
            val howTo: String?,
            val termsOfUse: String?
        )

        /**
         * Discriminator value "BrivaRo" selects this subtype.
         */
        @Serializable
        @SerialName("BrivaRo")
        class BrivaRoDealResponseStatus(
            val code: Code,
            val customProperties: BrivaRoCustomProperties?
        ) : NetworkDealResponseStatus()

        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse.NetworkDealResponseStatus.SaleItemResponseStatus.CustomProperties")
        class SaleItemCustomProperties

        /**
         * The constructor property is private but is still serialized.
         */
        @Serializable
        @SerialName("SaleItem")
        class SaleItemResponseStatus(
            val code: Code,
            private val customProperties: SaleItemCustomProperties?
        ) : NetworkDealResponseStatus()

        /**
         * Constants match by exact name, such as "NotRedeemed"; under default Json settings any
         * other string fails decoding.
         */
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealResponse.NetworkDealResponseStatus.Code")
        enum class Code {
            Ok,
            NoContent,
            Error,
            Restricted,
            NotRedeemed,
            Redeemed
        }
    }
}
