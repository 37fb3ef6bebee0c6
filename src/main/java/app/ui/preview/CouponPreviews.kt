package app.ui.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.deals4.Deal
import app.ui.components.RedeemCards

@Composable
fun CouponSections(onExpandClick: (kind: Deal.DealKind?, channel: Deal.Channel?, dealId: String) -> Unit) {
    with(RedeemCards) {
        // The first two tag cards pass expanded = false and no onClick; the third passes onClick
        // and leaves expanded at its default.
        showTagCard(
            tag = "Now Active",
            subtitle = "NEXT STEP:",
            title = "Please show this to the cashier",
            modifier = Modifier.padding(spaceLarge),
            expanded = false,
            content = RedeemCardComposables.onsiteSectionOneLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // Long text in tag, subtitle and title at once shows how every slot wraps or clips
        // together.
        showTagCard(
            tag =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            subtitle =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            title =
            "Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 Overflow Concept 123 ",
            modifier = Modifier.padding(spaceLarge),
            expanded = false,
            content = RedeemCardComposables.onsiteSectionTwoLambda,
        )
        FixedWidthSpacer(spaceLarge)
        showTagCard(
            tag = "Now Active",
            subtitle = "NEXT STEP:",
            title = "Please scan this QR code",
            modifier = Modifier.padding(spaceLarge),
            onClick = {
                onExpandClick.invoke(Deal.DealKind.Coupon, Deal.Channel.OnSite, "1234567890")
            },
            content = RedeemCardComposables.onsiteTestLambda,
        )
        FixedWidthSpacer(spaceLarge)
        // This redeem card passes no content, so it shows the default body; the next two supply
        // code and links content.
        showRedeemCard(
            tag = "Now Active",
            subtitle = "NEXT STEP:",
            title = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
        )
        FixedWidthSpacer(spaceLarge)
        showRedeemCard(
            tag = "Now Active",
            subtitle = "NEXT STEP:",
            title = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onlineCodeLambda,
        )
        FixedWidthSpacer(spaceLarge)
        showRedeemCard(
            tag = "Now Active",
            subtitle = "NEXT STEP:",
            title = "Copy the code & redeem at the checkout!",
            modifier = Modifier.padding(spaceLarge),
            content = RedeemCardComposables.onlineLinksLambda,
        )
    }
}
