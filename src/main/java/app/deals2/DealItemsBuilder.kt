/*
 * Turns one deal's detail, its related deals, the chosen redeem channel and the activation flag
 * into the ordered list of RelatedDealsItem rows the screen shows. buildItems is the only public
 * entry. It calls private MutableList extension helpers in a fixed order, and each helper appends
 * its content rows along with the SpacingData and DividerData around them. Which rows appear
 * depends on the deal subtype, its validity and whether a channel was chosen. A null channel
 * mostly falls back to OnSite, or to whichever channel has text.
 */
package app.deals2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import Vf.buildBenefitBaseText
import dealformat.channelStringResFor
import app.deals4.Deal
import app.deals4.Deal.Channel
import app.deals4.Deal.DealKind
import app.deals4.DealData
import app.deals4.DealDetail
import app.deals4.DealDetail.CouponDealDetail
import app.deals4.DealDetail.CouponDealDetail.RedeemDetails
import app.deals4.DealDetail.CouponDealDetail.RedeemDetails.Link
import app.deals4.DealDetail.SaleItemDealDetail
import app.deals4.DealDetail.BrivaRoDealDetail
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import app.format.HtmlParser
import app.format2.LocalizationHolder
import app.strings.Strings
import validity.Validity

class DealItemsBuilder(
    private val dealDetail: DealDetail,
    private val relatedDeals: List<DealData>,
    private val redeemChannel: Deal.Channel?,
    private val isActivated: Boolean,
) {
    // An absent validity counts as an empty one.
    private val DealDetail.validity: Validity get() = price ?: Validity()


    /**
     * Row order is screen order: header, tags, channel label, title, description, channel picker,
     * redeem block, validity block, places, contact info, how-to, related deals, terms, then a
     * closing spacer.
     */
    fun buildItems(): List<RelatedDealsItem> = mutableListOf<RelatedDealsItem>().apply {
        addHeader(dealDetail)

        addCategories(dealDetail)
        addLocations(dealDetail)
        addTitle(dealDetail)
        addDescription(dealDetail)
        addCategoriesOrRedeemChannel(dealDetail, redeemChannel)

        // Activated deals show the redeem card, all others the activation section.
        if (!isActivated) {
            addRedeemSection(dealDetail, redeemChannel)
        } else {
            // Only coupon deals carry per-channel redeem details, so other kinds get a null code
            // and no links.
            val redeemDetails = (dealDetail as? CouponDealDetail)?.redeemDetails
            val redeemDetail =
                redeemDetails?.find { it.channel == redeemChannel }
            val redeemCode = redeemDetail?.code

            // Links are merged from every channel's details, not just the selected one. For
            // example, OnSite with one link and Online with two give three links.
            val redeemLinks =
                redeemDetails?.flatMap { it.links } ?: emptyList()

            val hasParking =
                (dealDetail as? CouponDealDetail)?.hasParkingTag ?: false

            // The card needs a concrete channel, so an unselected channel is shown as OnSite.
            addRedeemCard(dealDetail.type, redeemChannel ?: Deal.Channel.OnSite, redeemCode, hasParking, redeemLinks)
        }


        // Only BrivaRo deals can supply an activated validity, and it is taken from their first
        // redeem detail.
        val activatedValidity =
            (dealDetail as? BrivaRoDealDetail)?.redeemDetails?.firstOrNull()?.activatedValidity

        // Precedence is a countdown for an activated validity, else a date summary of a non-empty
        // validity, else just a spacer and divider.
        if (activatedValidity != null) {
            addValidity(activatedValidity)
        } else if (!dealDetail.validity.isEmpty()) {
            addSummary(dealDetail)
        } else {
            addSpacing(spaceHuge)
            addDivider()
        }

        // Places appear only when OnSite was chosen explicitly, so a null channel hides them even
        // though other helpers default to OnSite.
        if (redeemChannel == Deal.Channel.OnSite && !dealDetail.pois.isNullOrEmpty()) {
            // Collecting names into a set drops duplicate place names.
            addPois(requireNotNull(dealDetail.pois).map { it.name }.toSet())
        }

        addContactInfo(dealDetail)
        addRedeemDetails(dealDetail, redeemChannel)
        addRelatedDeals(relatedDeals)

        addRedeemText(dealDetail, redeemChannel)

        addSpacing(spaceHuge)
    }

    private fun MutableList<RelatedDealsItem>.addRedeemSection(
        dealDetail: DealDetail,
        redeemChannel: Deal.Channel?,
    ) {
        when {
            // An empty validity counts as redeemable, so deals without dates still get the slider.
            dealDetail.validity.isActive() || dealDetail.validity.isEmpty() -> {
                when (dealDetail) {
                    is BrivaRoDealDetail -> {
                        addSpacing(spaceHuge)
                        add(
                            ActivateSliderData(
                                text = Strings.activateOnSite,
                                redeemChannel = redeemChannel
                            )
                        )
                    }

                    is CouponDealDetail -> {
                        // Falls back to the first detail when none matches, which is always the
                        // case for a null channel. first() throws NoSuchElementException if the
                        // coupon has no redeem details.
                        val redeemDetail =
                            dealDetail.redeemDetails.find { it.channel == redeemChannel }
                                ?: dealDetail.redeemDetails.first()

                        addSpacing(spaceHuge)
                        // The label follows the chosen detail's own channel and code, which can
                        // differ from redeemChannel after the fallback.
                        add(
                            ActivateSliderData(
                                text = resolveRedeemIcon(redeemDetail),
                                redeemChannel = redeemChannel
                            )
                        )
                    }

                    is SaleItemDealDetail -> {
                    }
                }
            }

            else -> {
                // Sale items get neither the slider nor the notice, whatever their validity.
                if (dealDetail.type != DealKind.SaleItem) {
                    addSpacing(spaceHuge)
                    add(NotYetRedeemableData())
                }
            }
        }
    }

    private fun MutableList<RelatedDealsItem>.addValidity(validity: Validity) {
        addSpacing(spaceHuge)
        addDivider()
        // A missing end time is passed as 0L rather than null.
        add(CountdownData(validity.to ?: 0L))
        addDivider()
    }


    private fun MutableList<RelatedDealsItem>.addRedeemCard(
        dealType: DealKind,
        redeemChannel: Channel,
        code: String?,
        isParkingDeal: Boolean,
        links: List<Link>,
    ) {
        addSpacing(spaceHuge)
        add(
            DealRedeemCardData(
                dealType = dealType,
                redeemChannel = redeemChannel,
                code = code,
                isParkingDeal = isParkingDeal,
                links = links
            )
        )
    }

    private fun MutableList<RelatedDealsItem>.addDivider() {
        add(DividerData)
    }

    private fun MutableList<RelatedDealsItem>.addHeader(dealDetail: DealDetail) {
        // imageIsLogo is set only for BrivaRo deals, and a null image URL or benefit becomes an
        // empty string.
        add(
            HeaderData(
                dealId = dealDetail.id,
                imageUrl = dealDetail.imageUrl.orEmpty(),
                imageIsLogo = dealDetail.type == DealKind.BrivaRo,
                benefit = AnnotatedString(dealDetail.benefit.orEmpty()),
                benefitBase = dealDetail.buildBenefitBaseText()
            )
        )

        addSpacing(spaceXLarge)
    }

    private fun MutableList<RelatedDealsItem>.addRedeemText(
        dealDetail: DealDetail,
        redeemChannel: Deal.Channel?,
    ) {
        val onSite = dealDetail.onSiteTerms
        val online = dealDetail.onlineTerms

        // Nothing is added, not even the spacer, when neither channel has terms.
        if (onSite == null && online == null) return

        addSpacing(spaceHuge)
        // Without a selected channel, the channel that has terms is shown.
        when (redeemChannel ?: if (onSite != null) Deal.Channel.OnSite else Deal.Channel.Online) {
            Deal.Channel.OnSite -> {
                // If the chosen channel lacks terms, an empty string is parsed. For example,
                // Online selected with only onSiteTerms set still adds an empty footnote.
                add(ParagraphData(html = HtmlParser.parse(onSite ?: ""), isFootnote = true))
            }

            Deal.Channel.Online -> {
                add(ParagraphData(html = HtmlParser.parse(online ?: ""), isFootnote = true))
            }
        }
    }

    /**
     * Uses the same channel choice as addRedeemText, but for how-to text under a subtitle, as a
     * regular paragraph rather than a footnote.
     */
    private fun MutableList<RelatedDealsItem>.addRedeemDetails(
        dealDetail: DealDetail,
        redeemChannel: Deal.Channel?,
    ) {
        val onSite = dealDetail.onSiteHowTo
        val online = dealDetail.onlineHowTo

        if (onSite == null && online == null) return

        addSpacing(spaceXXLarge)
        add(SubtitleData(value = Strings.redeemDetailsLabel))
        addSpacing(spaceSmall)
        when (redeemChannel ?: if (onSite != null) Deal.Channel.OnSite else Deal.Channel.Online) {
            Deal.Channel.OnSite -> {
                add(ParagraphData(html = HtmlParser.parse(onSite ?: "")))
            }

            Deal.Channel.Online -> {
                add(ParagraphData(html = HtmlParser.parse(online ?: "")))
            }
        }
    }

    private fun MutableList<RelatedDealsItem>.addContactInfo(dealDetail: DealDetail) {
        val info = dealDetail.info

        // Only null is skipped; unlike the description, blank info still adds a spacer and
        // paragraph.
        if (info == null) return

        addSpacing(spaceLarge)

        add(ParagraphData(html = HtmlParser.parse(info)))
    }

    private fun MutableList<RelatedDealsItem>.addPois(pois: Set<String>) {
        // Empty names are removed after deduplication, and if all are empty, an empty PoisData and
        // its divider are still added.
        add(PoisData(pois = pois.filter { it.isNotEmpty() }))
        addDivider()
    }

    private fun MutableList<RelatedDealsItem>.addCategoriesOrRedeemChannel(
        dealDetail: DealDetail,
        redeemChannel: Deal.Channel?,
    ) {
        // The picker appears only for two or more channels, with OnSite preselected when none is
        // chosen. This helper adds no category rows.
        if (dealDetail.channels.size > 1) {
            addSpacing(spaceHuge)

            add(
                RedeemChannelSelectionData(
                    selectedRedeemChannel = redeemChannel ?: Deal.Channel.OnSite,
                )
            )
        }
    }

    private fun MutableList<RelatedDealsItem>.addLocations(dealDetail: DealDetail) {
        if (dealDetail.channels.isNotEmpty()) {
            add(RedeemChannelData(text = dealDetail.channelStringResFor()))
            addSpacing(spaceTiny)
        }
    }

    private fun MutableList<RelatedDealsItem>.addRelatedDeals(
        relatedDeals: List<DealData>,
    ) {
        // The emptiness check keeps first() from throwing, and the list's type comes from its
        // first deal.
        if (relatedDeals.isNotEmpty()) {
            addSpacing(spaceHuge)
            add(RelatedDealsHeaderData())
            addSpacing(spaceMedium)
            add(
                RelatedDealListData(
                    deals = relatedDeals,
                    type = relatedDeals.first().type
                )
            )
        }
    }

    private fun MutableList<RelatedDealsItem>.addSpacing(value: Dp) {
        add(SpacingData(value = value))
    }

    private fun MutableList<RelatedDealsItem>.addDescription(dealDetail: DealDetail) {
        val description = dealDetail.description

        // Null and blank descriptions are skipped along with their spacer.
        if (description.isNullOrBlank()) return

        addSpacing(spaceTiny)
        add(ParagraphData(html = HtmlParser.parse(requireNotNull(dealDetail.description))))
    }

    private fun MutableList<RelatedDealsItem>.addCategories(dealDetail: DealDetail) {
        val tags = dealDetail.getDisplayTags()

        if (tags.isNotEmpty()) {
            add(CategoriesData(names = tags.map { it.name }))
            addSpacing(spaceMedium)
        }
    }

    private fun MutableList<RelatedDealsItem>.addTitle(dealDetail: DealDetail) {
        add(TitleData(text = dealDetail.title))
    }

    private fun MutableList<RelatedDealsItem>.addSummary(dealDetail: DealDetail) {
        addSpacing(spaceHuge)
        addDivider()
        // The whole Validity, not a single date, goes to the shared date formatter.
        add(ValidityItem(LocalizationHolder.dateFormatter.format(dealDetail.validity)))

        addDivider()
    }

    /**
     * Returns the Strings id for the slider label. For example, Online with a non-null code gives
     * activateOnlineWithCode. The when needs no else because it covers both channels.
     */
    private fun resolveRedeemIcon(redeemDetails: RedeemDetails): Int {
        return when (redeemDetails.channel) {
            Deal.Channel.OnSite -> if (redeemDetails.code != null) Strings.activateOnSiteWithCode else Strings.activateOnSite
            Deal.Channel.Online -> if (redeemDetails.code != null) Strings.activateOnlineWithCode else Strings.activateOnline
        }
    }
}
