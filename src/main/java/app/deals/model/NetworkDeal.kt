/*
 * Models one deal as received over the network, serializable with kotlinx.serialization, with
 * nested enums for its kind and its redeem channels.
 */
package app.deals.model

import kotlinx.datetime.Instant
import validity.Validity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the serialized identifier stable if the class is renamed or moved.
 */
@Serializable
@SerialName("com.velrolio.app.features.deals.data.model.NetworkDeal")
data class NetworkDeal(
    val id: String,
    val type: DealType,
    val imageUrl: String,
    val title: String,
    val subtitle: String?,
    val benefit: String?,
    val benefitBase: String?,
    val badge: String?,
    val validity: Validity,
    val tags: List<String>,
    val externalId: String,
    val redeemChannels: List<RedeemChannel>,
    val prefetch: Boolean,
    val poiIds: List<String>,
    val creationDate: Instant?
) {

    /**
     * Each enum also has its own fixed serial name.
     */
    @Serializable
    @SerialName("com.velrolio.app.features.deals.data.model.NetworkDeal.Type")
    enum class DealType { Coupon, SaleItem, BrivaRo }

    @Serializable
    @SerialName("com.velrolio.app.features.deals.data.model.NetworkDeal.Channel")
    enum class RedeemChannel { Online, OnSite }
}
