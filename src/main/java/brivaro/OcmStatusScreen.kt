package brivaro

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.IntegerIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXXLarge
import app.format.HtmlParser
import app.strings.Strings
import brivaro.OcmStatusScreen
import app.screens.StatusHeader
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
    val viewState by viewModel.rememberViewModelState()
    screenTrack { Tracker.Screen.AddBrivaRoSuccessScreen }
    // System back and both close actions go through NavigateBack, so every exit pops the stack the
    // same way.
    BackHandler { viewModel.handleIntent(Intent.NavigateBack) }
    // onClose is wired to both the top button and the close navigation icon.
    AddBrivaRoSuccessContent(viewState) { viewModel.handleIntent(Intent.NavigateBack) }
}

@Composable
private fun AddBrivaRoSuccessContent(viewState: ViewState, onClose: () -> Unit = {}) {
    OcmStatusScreen(
        lottieFile = StatusHeader.Lottie(IntegerIds.brivaRoSuccessAnimation),
        title = AnnotatedString(stringResource(id = Strings.brivaRoSuccessTitle, viewState.title)),
        content = {
            FixedWidthSpacer(height = spaceXXLarge)

            TextComposables.showTitleResId(Strings.brivaRoSuccessHeadline, modifier = Modifier.fillMaxWidth())
            FixedWidthSpacer(height = spaceLarge)

            TextHeader.label(
                text = stringResource(id = Strings.brivaRoSuccessFirstHint, viewState.title),
                imageRes = DrawableIds.firstHintIcon,
                modifier = Modifier.fillMaxWidth()
            )
            FixedWidthSpacer(height = spaceLarge)

            TextHeader.label(
                text = stringResource(id = Strings.brivaRoSuccessSecondHint, viewState.title),
                imageRes = DrawableIds.secondHintIcon,
                modifier = Modifier.fillMaxWidth()
            )
            FixedWidthSpacer(height = spaceXXLarge)

            HtmlRenderer.showHtmlElements(
                elements = HtmlParser.parse(stringResource(id = Strings.brivaRoSuccessInfo, viewState.title)),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2Style,
                onLinkClick = {}
            )
        },
        topButtonText = stringResource(id = Strings.brivaRoSuccessButton),
        onTopButtonClick = onClose,
        onNavigationIconClick = onClose,
        navIcon = NavigationIcon.Close
    )
}
