/*
 * Describes deal-detail payloads as a closed set of kotlinx.serialization classes, with one class
 * for each kind of deal. When decoding polymorphically, the @SerialName on each subclass is the
 * value that selects which subclass is built. Each variant nests its own RedeemDetails class, and
 * those fields differ by kind. The three variants repeat the same top-level fields, but only id
 * and poiIds are declared on the base, so code holding a NetworkDealDetail can read just those two
 * without checking the subtype.
 */
package app.deals.model

import app.deals.model.NetworkDeal.DealType
import app.deals.model.NetworkDeal.RedeemChannel
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validity.Validity

/**
 * Because the class is sealed, the plugin-generated serializer knows every subclass at compile
 * time, so polymorphic decoding needs no SerializersModule registration.
 */
@Serializable
@SerialName("com.velrolio.app.features.deals.data.model.NetworkDealDetail")
sealed class NetworkDealDetail {

    /**
     * Declared abstract so that each subclass must supply it, along with poiIds, from its own
     * constructor.
     */
    abstract val id: String
    abstract val poiIds: List<String>

    /**
     * Fields that default to null may be left out of the input. The lists, redeemed and
     * creationDate have no default, so under default Json settings they must be present, although
     * creationDate may be null.
     */
    @Serializable
    @SerialName("Coupon")
    data class CouponDealDetail(
        override val id: String,
        val externalId: String,
        val type: DealType,
        val imageUrl: String,
        val title: String,
        val subtitle: String? = null,
        val benefit: String? = null,
        val benefitBase: String? = null,
        val badge: String? = null,
        val validity: Validity? = null,
        val redeemChannels: List<RedeemChannel>,
        val tags: List<String>,
        val info: String? = null,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        override val poiIds: List<String>,
        val redeemed: Boolean,
        val creationDate: Instant?,
        val redeemDetails: List<RedeemDetails>,
    ) : NetworkDealDetail() {

        // Unlike the other variants' redeem details, this class carries a channel, an optional
        // code and links. Its fully qualified serial name keeps it distinct from the two other
        // RedeemDetails classes.
        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealDetail.CouponDealDetail.RedeemDetails")
        data class RedeemDetails(
            val channel: RedeemChannel,
            val code: String? = null,
            val howTo: String,
            val termsOfUse: String? = null,
            val links: List<Link>,
            val poiId: String? = null,
        ) {

            /**
             * Both location and label are required, so a link missing either one fails the decode.
             */
            @Serializable
            @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealDetail.CouponDealDetail.RedeemDetails.Link")
            data class Link(
                val location: String,
                val label: String,
            )
        }
    }

    /**
     * Has the same top-level fields as CouponDealDetail; the two variants differ only in the shape
     * of their RedeemDetails.
     */
    @Serializable
    @SerialName("SaleItem")
    data class SaleItemDealDetail(
        override val id: String,
        val externalId: String,
        val type: DealType,
        val imageUrl: String,
        val title: String,
        val subtitle: String? = null,
        val benefit: String? = null,
        val benefitBase: String? = null,
        val badge: String? = null,
        val validity: Validity? = null,
        val redeemChannels: List<RedeemChannel>,
        val tags: List<String>,
        val info: String? = null,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        override val poiIds: List<String>,
        val redeemed: Boolean,
        val creationDate: Instant?,
        val redeemDetails: List<RedeemDetails>,
    ) : NetworkDealDetail() {

        /**
         * Holds only the how-to text plus optional terms and POI id, and has no channel, code or
         * links fields.
         */
        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealDetail.SaleItemDealDetail.RedeemDetails")
        data class RedeemDetails(
            val howTo: String,
            val termsOfUse: String? = null,
            val poiId: String? = null,
        )
    }

    /**
     * Decoded for "BrivaRo".
     */
    @Serializable
    @SerialName("BrivaRo")
    data class BrivaRoDealDetail(
        override val id: String,
        val externalId: String,
        val type: DealType,
        val imageUrl: String,
        val title: String,
        val subtitle: String? = null,
        val benefit: String? = null,
        val benefitBase: String? = null,
        val badge: String? = null,
        val validity: Validity? = null,
        val redeemChannels: List<RedeemChannel>,
        val tags: List<String>,
        val info: String? = null,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        override val poiIds: List<String>,
        val redeemed: Boolean,
        val creationDate: Instant?,
        val redeemDetails: List<RedeemDetails>,
    ) : NetworkDealDetail() {

        /**
         * promoCodeValidity and brivaRoName are required, while activatedValidity may be
         * absent.
         */
        @Serializable
        @SerialName("com.velrolio.app.features.deals.data.model.NetworkDealDetail.BrivaRoDealDetail.RedeemDetails")
        data class RedeemDetails(
            val howTo: String,
            val termsOfUse: String? = null,
            val poiId: String? = null,
            val activatedValidity: Validity? = null,
            val promoCodeValidity: Validity,
            val brivaRoName: String,
        )
    }
}
