package app.playservices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.playservices.PlayServicesErrorViewModel.ErrorIntent
import app.playservices.PlayServicesErrorViewModel.ErrorViewState
import app.screens.ScreenIcon
import app.screens.StatusScreens
import org.koin.androidx.compose.koinViewModel

@Composable
fun DownloadScreen(viewModel: PlayServicesErrorViewModel = koinViewModel()) {
    val viewState by viewModel.rememberViewModelState()
    // The screen name is read through a lambda, so it follows the current view state.
    screenTrack(
        action = { viewState.screenName },
    )

    // Slots and intents don't line up by name: primary sends OnBackClick, secondary
    // OnPrimaryButtonClick, tertiary OnSecondaryButtonClick.
    DownloadContent(
        viewState,
        onPrimaryClick = { viewModel.handleIntent(ErrorIntent.OnBackClick) },
        onSecondaryClick = { viewModel.handleIntent(ErrorIntent.OnPrimaryButtonClick) },
        onTertiaryClick = { viewModel.handleIntent(ErrorIntent.OnSecondaryButtonClick) }
    )
}

@Composable
private fun DownloadContent(
    state: ErrorViewState,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    StatusScreens.drawIconBackScreen(
        screen = ScreenIcon.Resource(DrawableIds.downloadIcon),
        headingText = AnnotatedString(stringResource(state.title)),
        bodyText = AnnotatedString(stringResource(state.message)),
        primaryButtonText = stringResource(state.primaryButtonText),
        secondaryButtonText = state.secondaryButtonText?.let { stringResource(id = it) },
        secondButtonAction = onSecondaryClick,
        tertiaryButtonAction = onTertiaryClick,
        primaryButtonAction = onPrimaryClick,
    )
}
