/*
 * Holds one deal's raw fields and presents them through the Deal interface, where several
 * interface members are served by constructor fields with different names. Private fields such as
 * validity, externalId, redeemChannels and isMemorised are reachable only through these getters
 * and toString.
 */
package app.deals4

import app.poi3.Poi
import validity.Validity

/**
 * Конкретная реализация дила
 */
data class DealData(
    override val id: String,
    override val type: Deal.DealKind,
    val link: String,
    override val title: String,
    val badge: String?,
    override val benefit: String?,
    override val benefitBase: String?,
    private val validity: Validity,
    override val tags: List<Deal.Tag>,
    private val externalId: String,
    private val redeemChannels: List<Deal.Channel>,
    val poiIds: List<String>,
    override val pois: List<Poi>?,
    private val isMemorised: Boolean = false,
    private val prefetch: Boolean = false
) : Deal {
    /**
     * Each getter reads its backing field on every access; for example description returns
     * externalId and price returns validity.
     */
    override val channels: List<Deal.Channel>
        get() = redeemChannels
    override val description: String
        get() = externalId
    /**
     * imageUrl comes from benefitBase and subtitle from benefit, so neither getter reads link or
     * badge.
     */
    override val imageUrl: String?
        get() = benefitBase
    override val price: Validity
        get() = validity
    override val subtitle: String?
        get() = benefit

    /**
     * isPromoted simply mirrors isMemorised, which defaults to false.
     */
    override val isPromoted: Boolean
        get() = isMemorised

    // Строковое представление под именем Deal и с исходными именами полей
    override fun toString(): String =
        "Deal(id=$id, type=$type, imageUrl=$link, title=$title, subtitle=$badge, benefit=$benefit, " +
            "benefitBase=$benefitBase, validity=$validity, tags=$tags, externalId=$externalId, " +
            "redeemChannels=$redeemChannels, poiIds=$poiIds, pois=$pois, isMemorised=$isMemorised, " +
            "prefetch=$prefetch)"
}
