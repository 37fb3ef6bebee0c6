package signin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * Shown while the login link is requested for the route's email.
 */
@Composable
fun LoadingScreen(viewModel: SignInLoadingScreenViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)
    screenTrack { Tracker.Screen.RequestLoginLinkLoadingScreen }
    // The request runs to its end; back is swallowed as on the magic-token screen.
    BackHandler(enabled = true) { /* no op */ }
    ChatScreen.Content(
        messages = viewState.indicatorText.map { stringResource(it) },
        navigationIcon = NavigationIcon.Hidden,
    )
}
