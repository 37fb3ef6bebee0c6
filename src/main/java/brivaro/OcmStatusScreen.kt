/*
 * Draws a Lottie status screen whose headline, two hint labels and HTML info text all embed the
 * title from OcmStatusViewModel's state. The public composable gets the view model from Koin,
 * records a screen-tracking event and sends the NavigateBack intent for the system back press. The
 * same intent is also sent for the on-screen close actions. The private content composable holds
 * no state and only renders the ViewState and callback it receives.
 */
package brivaro

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.FixedHeightSpacer
import app.core.ui.IntegerIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXXLarge
import app.format.HtmlParser
import app.strings.Strings
import app.screens.StatusScreens
import app.screens.StatusVisual
import app.ui.components.HtmlRenderer
import app.ui.components.TextComposables
import app.ui.components.TextHeader
import org.koin.androidx.compose.koinViewModel
import brivaro.OcmStatusViewModel.Intent
import brivaro.OcmStatusViewModel.ViewState
import theme.body2Style
import tracking.Tracker

@Composable
fun AddBrivaRoSuccessScreen(viewModel: OcmStatusViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)
    screenTrack { Tracker.Screen.AddBrivaRoSuccessScreen }
    BackHandler { viewModel.handleIntent(Intent.NavigateBack) }
    // Together with the BackHandler above, this makes every exit from the screen send
    // NavigateBack.
    AddBrivaRoSuccessContent(viewState) { viewModel.handleIntent(Intent.NavigateBack) }
}

/**
 * With the default onClose, the button and the close icon do nothing.
 */
@Composable
private fun AddBrivaRoSuccessContent(viewState: ViewState, onClose: () -> Unit = {}) {
    // The animation and the primary button text come from resources; only the title varies with
    // state.
    StatusScreens.drawLottieScreen(
        animationResId = StatusVisual.LottieResource(IntegerIds.brivaRoSuccessAnimation),
        headline = AnnotatedString(stringResource(id = Strings.brivaRoSuccessTitle, viewState.title)),
        body = {
            FixedHeightSpacer(spaceXXLarge)

            TextComposables.showTitleResId(Strings.brivaRoSuccessHeadline, modifier = Modifier.fillMaxWidth())
            FixedHeightSpacer(spaceLarge)

            TextHeader.label(
                text = stringResource(id = Strings.brivaRoSuccessFirstHint, viewState.title),
                icon = DrawableIds.firstHintIcon,
                modifier = Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceLarge)

            TextHeader.label(
                text = stringResource(id = Strings.brivaRoSuccessSecondHint, viewState.title),
                icon = DrawableIds.secondHintIcon,
                modifier = Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceXXLarge)

            HtmlRenderer.showHtmlElements(
                elements = HtmlParser.parse(stringResource(id = Strings.brivaRoSuccessInfo, viewState.title)),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2Style(),
                onLinkClick = {}
            )
        },
        primaryText = stringResource(id = Strings.brivaRoSuccessButton),
        primaryAction = onClose,
        onBackClick = onClose,
        navigationIcon = NavigationIcon.Close
    )
}
