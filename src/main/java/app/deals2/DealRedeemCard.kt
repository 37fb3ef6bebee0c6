/*
 * Renders one redeem card as a lazy list item, choosing an online or on-site layout from the
 * item's redeem channel. The on-site path works out a tag style from the deal type and whether a
 * code exists. That style sets the theme mode and decides whether the card's slot gets a gradient
 * bar, a QR code or nothing. The online path shows the code, if there is one, in a card that
 * copies it to the clipboard, followed by a button for each link. Each callback is routed to the
 * one layout that uses it.
 */
package app.deals2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.ui.AppTheme
import app.core.ui.ThemeMode
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.deals4.Deal
import app.strings.Strings
import app.ui.components.ButtonComposables
import app.ui.components.CouponCodeCard
import app.ui.components.QrCode
import app.ui.components.RedeemCards
import app.ui.components.SensorGradientBar

@Composable
fun LazyItemScope.DealRedeemCard(
    item: DealRedeemCardData,
    onExpandClick: (DealRedeemCardData) -> Unit,
    onCopy: (String) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
            .animateItem(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onExpandClick only reaches the on-site card and onCopy only reaches the online card, so
        // each callback is ignored on the other channel.
        when (item.redeemChannel) {
            Deal.Channel.Online -> OnlineDealRedeemCard(item, onCopy)
            Deal.Channel.OnSite -> OnSiteDealRedeemCard(item, onExpandClick)
        }
    }
}

@Composable
private fun ColumnScope.OnSiteDealRedeemCard(
    item: DealRedeemCardData,
    onExpandClick: (DealRedeemCardData) -> Unit,
) {
    // The keys are dealType and the code's presence, so the style is recomputed only when either
    // changes. A Coupon with a code gets QrCode and a Coupon without one gets Hologram. BrivaRo
    // always gets Hologram, and every other kind gets None.
    val style = remember(item.dealType, item.code != null) {
        when (item.dealType) {
            Deal.DealKind.Coupon -> if (item.code != null) RedeemCards.TagStyle.QrCode else RedeemCards.TagStyle.Hologram
            Deal.DealKind.BrivaRo -> RedeemCards.TagStyle.Hologram
            else -> RedeemCards.TagStyle.None
        }
    }

    val isQr = remember(style) { style == RedeemCards.TagStyle.QrCode }
    // The QR style forces the Light theme mode, and every other style inherits the surrounding
    // theme.
    AppTheme(remember(isQr) { if (isQr) ThemeMode.Light else ThemeMode.Inherit }) {
        RedeemCards.RedeemCardOnsite(
            stringResource(Strings.redeemCardTitle),
            stringResource(Strings.redeemCardSubtitle),
            stringResource(if (item.code != null) Strings.redeemOnsiteWithCode else Strings.redeemOnsiteWithoutCode),
            Modifier.fillMaxWidth(),
            if (item.isParkingDeal) TextAlign.Center else TextAlign.Start,
            { onExpandClick(item) },
            isQrCodeStyle = isQr
        ) {
            // The slot content follows the same style value that set the theme, so the theme and
            // the content never disagree.
            when (style) {
                RedeemCards.TagStyle.Hologram -> SensorGradientBar(Modifier.fillMaxHeight())
                RedeemCards.TagStyle.QrCode -> {
                    // This cannot throw, because QrCode is chosen only when code is non-null and
                    // the remembered style is keyed on that same condition.
                    val code = requireNotNull(item.code)
                    QrCode.showQrCode(
                        code,
                        modifier = (if (item.isParkingDeal) {
                            Modifier
                                .size(120.dp)
                                .align(Alignment.Center)
                        } else {
                            Modifier.fillMaxWidth()
                        }).aspectRatio(1f),
                    )
                }

                // None leaves the slot empty.
                RedeemCards.TagStyle.None -> {}
            }
        }
    }
}

@Composable
private fun ColumnScope.OnlineDealRedeemCard(
    item: DealRedeemCardData,
    onCopy: (String) -> Unit = {}
) {
    // The clipboard is read during composition so the onShowCode lambda below can use it later.
    val clipboardManager = LocalClipboardManager.current
    RedeemCards.RedeemCardOnline(
        stringResource(Strings.redeemCardTitle),
        stringResource(Strings.redeemCardSubtitle),
        stringResource(if (item.code != null) Strings.redeemOnlineWithCode else Strings.redeemOnlineWithoutCode),
        Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spaceMedium),
            horizontalAlignment = Alignment.Start
        ) {
            // The code card appears only when a code exists, and showing the code also copies it
            // to the clipboard as an AnnotatedString.
            item.code?.let {
                CouponCodeCard.showCode(
                    it,
                    modifier = Modifier.fillMaxWidth(),
                    onShowCode = {
                        clipboardManager.setText(AnnotatedString(it))
                    }
                )
            }
            // Each link gets a full-width button that passes the link's location to onCopy. This
            // call does not write to the clipboard itself, and onCopy defaults to a no-op.
            item.links.forEach {
                ButtonComposables.defaultButton(
                    it.label, onClick = {
                        onCopy(it.location)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
