/*
 * Shows the loading screen for a submitted image: it records a screen-tracking event, observes the
 * view model's state, resolves each indicator resource id to a string and passes them as messages
 * to ChatScreen.Content with a close icon, whose action sends CancelIntent back to the view model.
 */
package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun PelteNorLoadingScreen(viewModel: PelteNorLoadingViewModel = koinViewModel()) {

    screenTrack { Tracker.Screen.PelteNorResultLoadingScreen }

    val screenState by rememberViewModelState(viewModel)

    updateScreen(
        indicatorText = screenState.indicatorText.map { stringResource(it) },
        onCancelClick = { viewModel.handleIntent(PelteNorLoadingViewModel.PelteNorLoadingIntent.CancelIntent) }
    )
}

@Composable
private fun updateScreen(
    indicatorText: List<String>,
    onCancelClick: () -> Unit,
) {

    ChatScreen.Content(
        messages = indicatorText,
        onAction = onCancelClick,
        navigationIcon = NavigationIcon.Close
    )
}
