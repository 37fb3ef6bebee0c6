package Vf

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.core.ui.StringIds
import app.deals4.Deal
import app.deals4.DealDetail

/**
 * Builds the base [AnnotatedString] for a benefit:
 * [benefitBase] with a text decoration, followed by a plain space.
 * Returns an empty text when [benefitBase] is null or blank.
 */
private fun buildBaseText(benefitBase: String?): AnnotatedString =
    buildAnnotatedString {
        // A null or blank base adds nothing, not even the space, so the result is empty rather
        // than a lone space.
        if (!benefitBase.isNullOrBlank()) {
            pushStyle(SpanStyle(textDecoration = TextDecoration.LineThrough))
            append(benefitBase)
            // Popping before the space ends the decoration with the base text, so the separator
            // stays plain.
            pop()
            append(" ")
        }
    }

/** Base text fragment for the benefit of a deal detail. */
fun DealDetail.buildBenefitBaseText(): AnnotatedString = buildBaseText(benefitBase)

/** Base text fragment for the benefit of a deal. */
fun Deal.buildRedeemBaseText(): AnnotatedString = buildBaseText(benefitBase)

/**
 * Returns the string resource for the channel label of this set of deal channels:
 * - both OnSite and Online → [StringIds.redeemOnSiteAndOnline]
 * - OnSite only            → [StringIds.redeemOnSite]
 * - Online only            → [StringIds.redeemOnline]
 * Throws [IllegalArgumentException] when neither channel is present.
 */
val List<Deal.Channel>.redeemChannelStringRes: Int
    get() = when {
        // Check both channels first, or a list holding both would match the OnSite-only branch
        // below.
        contains(Deal.Channel.OnSite) && contains(Deal.Channel.Online) -> StringIds.redeemOnSiteAndOnline
        contains(Deal.Channel.OnSite) -> StringIds.redeemOnSite
        contains(Deal.Channel.Online) -> StringIds.redeemOnline
        else -> throw IllegalArgumentException("No string resource found for value in $this")
    }

/**
 * Throws the same exception when channels holds neither OnSite nor Online.
 */
val DealDetail.redeemChannelStringRes: Int
    get() = this.channels.redeemChannelStringRes
