/*
 * Shows the redemption card for a deal, built from the view model's state, and sends the back
 * action to the view model as an intent. The public composable gets the state and a back callback,
 * then passes them to a stateless content composable. That composable draws nothing for online
 * redemption. For on-site redemption it draws a themed card. The card body is a QR code for a
 * coupon that has a code, or a gradient bar for a coupon without a code or a BrivaRo deal.
 */
package app.redeem

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import app.compose.support.rememberViewModelState
import app.core.ui.AppTheme
import app.core.ui.ThemeMode
import app.deals4.Deal
import app.screens.ScaffoldContent
import app.ui.components.QrCode
import app.ui.components.RedeemCards
import app.ui.components.SensorGradientBar
import app.strings.Strings

@Composable
fun RedeemCardScreen(viewModel: RedeemCardViewModel = koinViewModel()) {
    // Delegated read, so viewState always gives the current value held by the state that
    // rememberViewModelState returns.
    val viewState by rememberViewModelState(viewModel)

    // A local function passed by reference keeps RedeemCardContent free of any view model
    // dependency; it can only emit BackIntent.
    fun onBack() = viewModel.handleIntent(RedeemCardViewModel.RedeemCardIntent.BackIntent)

    RedeemCardContent(
        viewState = viewState,
        onBack = ::onBack,
    )
}

/**
 * Stateless renderer; the default onBack does nothing, so it can be called with a ViewState alone.
 */
@Composable
private fun RedeemCardContent(
    viewState: RedeemCardViewModel.ViewState,
    onBack: () -> Unit = {},
) {
    ScaffoldContent.OcmVerticalScrollScreen(onBack = onBack) {
        when(viewState.selectedRedeemChannel) {
            Deal.Channel.Online -> {
                // Online redemption shows no content here
            }
            Deal.Channel.OnSite -> {
                AppTheme(
                    themeMode = when {
                        // The Light theme applies under the same condition as isQrCodeStyle below,
                        // so theme and card style always agree: a coupon with code "A1" gets
                        // Light, and a coupon with a null code gets Inherit.
                        viewState.dealType == Deal.DealKind.Coupon && viewState.code != null -> ThemeMode.Light
                        else -> ThemeMode.Inherit
                    }
                ) {
                    RedeemCards.RedeemCardOnsite(
                        tag = if (!viewState.isParkingDeal) stringResource(Strings.redeemCardTag) else "",
                        title = stringResource(Strings.redeemCardTitle),
                        prompt = when {
                            // The prompt depends only on whether a code exists, whatever the deal
                            // kind.
                            viewState.code != null -> stringResource(Strings.redeemCardCodePrompt)
                            else -> stringResource(Strings.redeemCardNoCodePrompt)
                        },
                        isQrCodeStyle = viewState.dealType == Deal.DealKind.Coupon && viewState.code != null,
                    ) {
                        when(viewState.dealType) {
                            Deal.DealKind.Coupon -> {
                                if(viewState.code != null) {
                                    QrCode.showQrCode(
                                        data = viewState.code,
                                        modifier = Modifier
                                            .let {
                                                // A parking QR code is a fixed 120 dp square,
                                                // centered; others fill the available height, and
                                                // aspectRatio(1f) then sets the width equal to that
                                                // height.
                                                if(viewState.isParkingDeal) {
                                                    it.size(120.dp)
                                                        .align(Alignment.Center)
                                                } else {
                                                    it.fillMaxHeight()
                                                }
                                            }
                                            .aspectRatio(1f)
                                    )
                                } else SensorGradientBar(modifier = Modifier.fillMaxWidth())
                            }

                            // BrivaRo deals always show the gradient bar; every other deal kind
                            // leaves the card body empty.
                            Deal.DealKind.BrivaRo -> SensorGradientBar(
                                modifier = Modifier.fillMaxWidth()
                            )
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
