/*
 * Renders a vertical run of six redeem cards from RedeemCards, three on-site cards and then three
 * online cards, with a FixedWidthSpacer between each pair. The cards differ in text length, in
 * whether they pass a content lambda from RedeemCardComposables, and in whether they pass a click
 * handler. Only the third on-site card wires onClick, and it forwards fixed values to the caller's
 * onExpandClick; no other card ever invokes that callback.
 */
package app.ui.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.deals4.Deal
import app.ui.components.RedeemCards

/**
 * The callback declares kind and channel as nullable. The one call made here always passes Coupon,
 * OnSite and a fixed id string, so a caller only ever receives non-null values from this
 * composable.
 */
@Composable
fun CouponSections(onExpandClick: (kind: Deal.DealKind?, channel: Deal.Channel?, dealId: String) -> Unit) {
    // The with block puts RedeemCardOnsite and RedeemCardOnline in scope as members of
    // RedeemCards, so the calls below need no receiver prefix.
    with(RedeemCards) {
        // The first two on-site cards pass no onClick; the third passes one.
        RedeemCardOnsite(
            tag = "Now Active",
            title = "NEXT STEP:",
            prompt = "Please show this to the cashier",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onsiteSectionOneLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // Long text in tag, title and prompt at once shows how every slot wraps or clips
        // together.
        RedeemCardOnsite(
            tag =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            title =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            prompt =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onsiteSectionTwoLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // Tapping this card calls onExpandClick with DealKind.Coupon, Channel.OnSite and the id
        // "1234567890". It is the only path from this preview back to the caller.
        RedeemCardOnsite(
            tag = "Now Active",
            title = "NEXT STEP:",
            prompt = "Please scan this QR code",
            modifier = Modifier.padding(spaceLarge),
            onClick = {
                onExpandClick.invoke(Deal.DealKind.Coupon, Deal.Channel.OnSite, "1234567890")
            },
            content = RedeemCardComposables.onsiteTestLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // This online card passes no content, so it shows the default body; the next two supply
        // code and links content.
        RedeemCardOnline(
            tag = "Now Active",
            title = "NEXT STEP:",
            prompt = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
        )
        FixedWidthSpacer(spaceLarge)
        // Its text matches the card above and only the content argument differs, so the two render
        // the default body and the code body side by side.
        RedeemCardOnline(
            tag = "Now Active",
            title = "NEXT STEP:",
            prompt = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onlineCodeLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // This card is the same as the one above except for its content, which is the links lambda
        // instead of the code lambda.
        RedeemCardOnline(
            tag = "Now Active",
            title = "NEXT STEP:",
            prompt = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onlineLinksLambda,
        )
    }
}
