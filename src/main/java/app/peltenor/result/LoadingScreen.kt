/*
 * Shows the completion loading screen: it records the screen view, blocks system back, and shows
 * one chat-style loading message with the navigation icon hidden.
 */
package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import androidx.activity.compose.BackHandler
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun LoadingScreen(
    viewModel: PelteNorCompletionLoadingScreenViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.PelteNorCompletionLoadingScreen }
    // The empty handler consumes back presses, so the user cannot leave while loading.
    BackHandler {  }

    showLoadingMessage()
}


@Composable
private fun showLoadingMessage() {
    ChatScreen.Content(
        messages = listOf(
            stringResource(id = ScanResourceIds.loadingMessage)
        ),
        navigationIcon = NavigationIcon.Hidden
    )
}
