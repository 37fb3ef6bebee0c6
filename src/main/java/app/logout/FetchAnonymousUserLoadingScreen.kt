/*
 * Renders the loading step of fetching the anonymous user as a chat-style screen. It collects the
 * view model's state and shows the indicator strings as messages. The navigation icon is hidden
 * and back presses are consumed.
 */
package app.logout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.BackHandler
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
public fun FetchAnonymousUserLoadingScreen(
    viewModel: FetchAnonymousUserLoadingScreenViewModel = koinViewModel()
): Unit {
    screenTrack { Screen.FetchAnonymousUserLoadingScreen }
    val state by rememberViewModelState(viewModel)
    // Back navigation is blocked while the anonymous user is being fetched.
    BackHandler(enabled = true) {
    }
    LoadingScreen(state)
}

@Composable
private fun LoadingScreen(viewState: FetchAnonymousUserLoadingScreenViewModel.ViewState): Unit {
    // indicatorText is null unless the route was opened with signedOut, and then messages is null
    // too. Otherwise each resource id is resolved to its string during composition.
    ChatScreen.Content(messages = viewState.indicatorText?.map { stringResource(id = it) },
            navigationIcon = NavigationIcon.Hidden)
}
