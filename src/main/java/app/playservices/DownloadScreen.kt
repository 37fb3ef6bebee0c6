/*
 * Renders the download status screen for the Play services error flow from
 * PlayServicesErrorViewModel state, and reports the state's screen name for tracking.
 * DownloadScreen turns the three UI actions into view-model intents. DownloadContent places those
 * actions on a back-icon status screen with a download icon.
 */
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
import app.screens.StatusVisual.IconResource
import app.screens.StatusScreens
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun DownloadScreen(viewModel: PlayServicesErrorViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)
    screenTrack { viewState.screenName }

    // The first action is the back icon's, the second the primary button's, the third the
    // secondary button's.
    DownloadContent(
        viewState,
        onPrimaryClick = { viewModel.handleIntent(ErrorIntent.OnBackClick) },
        onSecondaryClick = { viewModel.handleIntent(ErrorIntent.OnPrimaryButtonClick) },
        onTertiaryClick = { viewModel.handleIntent(ErrorIntent.OnSecondaryButtonClick) }
    )
}

/**
 * Each callback defaults to a no-op, so DownloadContent can be called with a state alone.
 */
@Composable
private fun DownloadContent(
    state: ErrorViewState,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    // Title, message and button texts are resource ids resolved here. A null secondaryButtonText
    // stays null, so no secondary label is resolved for it.
    StatusScreens.drawIconBackScreen(
        icon = IconResource(DrawableIds.downloadIcon),
        headline = AnnotatedString(stringResource(state.title)),
        body = AnnotatedString(stringResource(state.message)),
        primaryText = stringResource(state.primaryButtonText),
        secondaryText = state.secondaryButtonText?.let { stringResource(id = it) },
        primaryAction = onSecondaryClick,
        secondaryAction = onTertiaryClick,
        onBackClick = onPrimaryClick,
    )
}
