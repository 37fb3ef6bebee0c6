/*
 * Models the detailed view of a deal as a closed set of three variants: coupon, sale item and
 * BrivaRo. Each variant carries the same core fields plus its own list of redeem details. The
 * shared getters on the sealed base branch on the concrete variant and choose which redeem details
 * supply the on-site and online terms and instructions. Only the coupon variant tells redeem
 * details apart by channel; the other two read the first entry and never have online text. Each
 * variant also fills the Deal interface members from its own constructor fields.
 */
package app.deals4

import app.poi3.Poi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validity.Validity

/**
 * Because the class is sealed, the when expressions below are exhaustive without an else branch,
 * so adding a variant makes them fail to compile until it is handled.
 */
sealed class DealDetail : Deal {
    /**
     * Both are declared here on top of Deal's members; every variant supplies info from its
     * constructor and isRedeemed from its private redeemed flag.
     */
    abstract val info: String?
    abstract val isRedeemed: Boolean

    /**
     * Coupons read the first OnSite entry, so the result is null when none matches; sale items
     * take the first entry whatever it is, and get null on an empty list.
     */
    val onSiteTerms: String?
        get() = when (this) {
            is CouponDealDetail -> {
                // find stops at the first match, so if several OnSite entries exist only the
                // earliest one in the list is used.
                this.redeemDetails.find { it.channel == Deal.Channel.OnSite }?.termsOfUse
            }
            is SaleItemDealDetail -> {
                this.redeemDetails.firstOrNull()?.termsOfUse
            }
            is BrivaRoDealDetail -> {
                // restrictions first, then the terms of the first redeem details
                buildString {
                    // For example, restrictions ["A","B"] with terms "T" give
                    // "A<br/>B<br/><br/>T", and no restrictions give just "T"; this branch never
                    // yields null, only an empty string when both parts are missing.
                    val hasRestrictions = this@DealDetail.restrictions.isNotEmpty()
                    if (hasRestrictions) {
                        append(this@DealDetail.restrictions.joinToString("<br/>"))
                    }
                    // An empty redeemDetails list or a null termsOfUse leaves only the joined
                    // restrictions, with no trailing separator.
                    this@DealDetail.redeemDetails.firstOrNull()?.let {
                        it.termsOfUse
                    }?.let { termsOfUse ->
                        if (hasRestrictions) append("<br/><br/>")
                        append(termsOfUse)
                    }
                }
            }
        }

    /**
     * howTo is non-null in every RedeemDetails type, so null here only means no matching or no
     * first entry.
     */
    val onSiteHowTo: String?
        get() = when (this) {
            is CouponDealDetail -> {
                this.redeemDetails.find { it.channel == Deal.Channel.OnSite }?.howTo
            }
            is SaleItemDealDetail -> {
                this.redeemDetails.firstOrNull()?.howTo
            }
            is BrivaRoDealDetail -> {
                this.redeemDetails.firstOrNull()?.howTo
            }
        }

    /**
     * Only coupons can have online terms; the other variants always return null.
     */
    val onlineTerms: String?
        get() = when (this) {
            is CouponDealDetail -> {
                this.redeemDetails.find { it.channel == Deal.Channel.Online }?.termsOfUse
            }
            is SaleItemDealDetail -> {
                null
            }
            is BrivaRoDealDetail -> {
                null
            }
        }

    /**
     * Same channel rule as onlineTerms, reading howTo instead of termsOfUse.
     */
    val onlineHowTo: String?
        get() = when (this) {
            is CouponDealDetail -> {
                this.redeemDetails.find { it.channel == Deal.Channel.Online }?.howTo
            }
            is SaleItemDealDetail -> {
                null
            }
            is BrivaRoDealDetail -> {
                null
            }
        }

    data class CouponDealDetail(
        override val id: String,
        val externalId: String,
        override val type: Deal.DealKind,
        override val imageUrl: String,
        override val title: String,
        override val subtitle: String?,
        override val benefit: String?,
        override val benefitBase: String?,
        val validity: Validity,
        val redeemChannels: List<Deal.Channel>,
        override val tags: List<Deal.Tag>,
        override val info: String?,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        val poiIds: List<String>,
        override val pois: List<Poi>?,
        private val redeemed: Boolean,
        val isMemorised: Boolean,
        val redeemDetails: List<RedeemDetails>,
    ) : DealDetail() {
        // true when any POI id starts with "parking:", ignoring case
        val hasParkingTag: Boolean
            get() = poiIds.any { it.startsWith("parking:", ignoreCase = true) }

        /**
         * The channel on each entry is what the base getters use to pick on-site or online text,
         * independent of redeemChannels.
         */
        data class RedeemDetails(
            val howTo: String,
            val termsOfUse: String?,
            val poiId: String?,
            val channel: Deal.Channel,
            val code: String?,
            val links: List<Link>,
        ) {
            /**
             * SerialName pins the name kotlinx.serialization records for Link, so moving or
             * renaming the class does not change it.
             */
            @Serializable
            @SerialName("com.velrolio.app.features.deals.domain.model.DealDetail.CouponDealDetail.RedeemDetails.Link")
            data class Link(
                val location: String,
                val label: String,
            )
        }

        /**
         * These overrides are computed from constructor fields on each read, so they always follow
         * the values the instance was built with.
         */
        override val description: String?
            get() = externalId
        override val price: Validity?
            get() = validity
        override val channels: List<Deal.Channel>
            get() = redeemChannels
        override val isPromoted: Boolean
            get() = isMemorised
        override val isRedeemed: Boolean
            get() = redeemed
    }

    /**
     * Has the same fields as the coupon variant, but it is the only one whose onSiteTerms merges
     * restrictions into the text.
     */
    data class BrivaRoDealDetail(
        override val id: String,
        val externalId: String,
        override val type: Deal.DealKind,
        override val imageUrl: String,
        override val title: String,
        override val subtitle: String?,
        override val benefit: String?,
        override val benefitBase: String?,
        val validity: Validity,
        val redeemChannels: List<Deal.Channel>,
        override val tags: List<Deal.Tag>,
        override val info: String?,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        val poiIds: List<String>,
        override val pois: List<Poi>?,
        private val redeemed: Boolean,
        val isMemorised: Boolean,
        val redeemDetails: List<RedeemDetails>,
    ) : DealDetail() {
        /**
         * Neither validity field here is read by the base getters; promoCodeValidity is required
         * while activatedValidity may be absent.
         */
        data class RedeemDetails(
            val howTo: String,
            val termsOfUse: String?,
            val poiId: String?,
            val activatedValidity: Validity?,
            val promoCodeValidity: Validity,
            val brivaRoName: String,
        )

        /**
         * Same field-to-Deal mapping as the coupon variant.
         */
        override val description: String?
            get() = externalId
        override val price: Validity?
            get() = validity
        override val channels: List<Deal.Channel>
            get() = redeemChannels
        override val isPromoted: Boolean
            get() = isMemorised
        override val isRedeemed: Boolean
            get() = redeemed
    }

    /**
     * Its redeem details carry no channel, so the base getters only ever look at the first entry.
     */
    data class SaleItemDealDetail(
        override val id: String,
        val externalId: String,
        override val type: Deal.DealKind,
        override val imageUrl: String,
        override val title: String,
        override val subtitle: String?,
        override val benefit: String?,
        override val benefitBase: String?,
        val validity: Validity,
        val redeemChannels: List<Deal.Channel>,
        override val tags: List<Deal.Tag>,
        override val info: String?,
        val detailImageUrls: List<String>,
        val restrictions: List<String>,
        val poiIds: List<String>,
        override val pois: List<Poi>?,
        private val redeemed: Boolean,
        val isMemorised: Boolean,
        val redeemDetails: List<RedeemDetails>,
    ) : DealDetail() {
        /**
         * Without a channel field, entries cannot be split into on-site and online.
         */
        data class RedeemDetails(
            val howTo: String,
            val termsOfUse: String?,
            val poiId: String?,
        )

        /**
         * Same field-to-Deal mapping as the other two variants.
         */
        override val description: String?
            get() = externalId
        override val price: Validity?
            get() = validity
        override val channels: List<Deal.Channel>
            get() = redeemChannels
        override val isPromoted: Boolean
            get() = isMemorised
        override val isRedeemed: Boolean
            get() = redeemed
    }
}
