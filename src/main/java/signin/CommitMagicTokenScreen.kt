/*
 * Shows sign-in progress as chat messages while CommitMagicTokenViewModel commits the token, and
 * turns off system back for the whole screen.
 */
package signin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import org.koin.androidx.compose.koinViewModel
import app.screens.ChatScreen
import tracking.Tracker

@Composable
fun CommitMagicTokenScreen(viewModel: CommitMagicTokenViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)

    // The handler is enabled with an empty body, so it consumes system back presses and they do
    // nothing here.
    BackHandler(enabled = true) { /* no op */ }
    ProgressContent(viewState)
}

@Composable
private fun ProgressContent(viewState: CommitMagicTokenViewModel.ViewState) {
    // The step list is the key; the screen type is LoginLoadingScreen while the list is null or
    // empty and OpenLoginLinkLoadingScreen once SignedIn fills it.
    screenTrack(key = viewState.progressIndicatorText) { viewState.getLoadingScreenType() }
    ChatScreen.Content(
        messages = viewState.progressIndicatorText?.map { stringResource(it) },
        navigationIcon = NavigationIcon.Hidden,
    )
}

private fun CommitMagicTokenViewModel.ViewState.getLoadingScreenType(): Tracker.Screen {
    return if (progressIndicatorText.isNullOrEmpty()) {
        Tracker.Screen.LoginLoadingScreen
    } else {
        Tracker.Screen.OpenLoginLinkLoadingScreen
    }
}
