/*
 * Wraps a deals list with a list of typed statuses and offers lookups over those statuses. Each
 * finder picks the first status of one subclass. brivaRoId and termsOfUse read through the details
 * status's properties, so they are null when that status or its properties are missing. Only the
 * details status exposes its properties; the promo and benefit statuses keep theirs private, and
 * their property classes are empty.
 */
package app.deals4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.search4.SearchHistoryItem
import validity.Validity

data class DealResponse(
    val items: List<DealData>?,
    private val status: List<DealStatus>,
    private val searchHistory: List<SearchHistoryItem> = emptyList(),
    val footnotes: String? = null
) {

    /**
     * Returns the first status of this subclass in list order; later ones of the same type are
     * ignored, and an empty list or no match yields null.
     */
    fun findStatusB(): DealStatus.StatusWithBenefit? {
        return status.filterIsInstance<DealStatus.StatusWithBenefit>().firstOrNull()
    }

    fun findStatusC(): DealStatus.StatusWithPromo? {
        return status.filterIsInstance<DealStatus.StatusWithPromo>().firstOrNull()
    }

    fun findStatusD(): DealStatus.StatusWithDetails? {
        return status.filterIsInstance<DealStatus.StatusWithDetails>().firstOrNull()
    }

    /**
     * Null if there is no details status, its customProperties is null, or the id itself is null.
     */
    val brivaRoId: String?
        get() {
            val details: DealStatus.StatusWithDetails? = findStatusD()
            return details?.customProperties?.brivaRoId
        }

    val termsOfUse: String?
        get() {
            val details = findStatusD()
            return details?.customProperties?.termsOfUse
        }

    /**
     * Subclasses share only code, and each carries its own properties type, so callers tell them
     * apart by type, as the finders do.
     */
    sealed class DealStatus {
        abstract val code: StatusCode

        /**
         * The SerialName fixes the enum's serialized name apart from its Kotlin name, while each
         * constant serializes under its own name.
         */
        @Serializable
        @SerialName("com.velrolio.app.features.deals.domain.model.DealResponse.DealResponseStatus.Code")
        enum class StatusCode {
            Ok,
            NoContent,
            NotImplemented,
            Error,
            Restricted,
            NotRedeemed,
            Redeemed
        }

        class StatusWithPromo(
            override val code: StatusCode,
            private val customProperties: PromoProperties?
        ) : DealStatus() {

            class PromoProperties
        }

        class StatusWithDetails(override val code: StatusCode, val customProperties: DetailProperties?) : DealStatus() {

            data class DetailProperties(
                val title: String?,

                val activatedValidity: Validity?,
                val promoCodeValidity: Validity?,

                val brivaRoId: String?,
                private val promoCode: String?,

                private val howTo: String?,
                val termsOfUse: String?,
            )
        }

        class StatusWithBenefit(override val code: StatusCode, private val customProperties: BenefitProperties?) :
            DealStatus() {

            class BenefitProperties
        }
    }
}
