/*
 * Shows a chat-styled loading overlay with a hidden navigation icon. System back sends the single
 * LoadingIntentObject to LoadingViewModel, which is this screen's only interaction.
 */
package app.webview

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
fun LoadingScreen(
    viewModel: LoadingViewModel = koinViewModel()
) {
    BackHandler {
        viewModel.handleIntent(LoadingViewModel.LoadingIntent.LoadingIntentObject)
    }
    screenTrack { Screen.WebViewLoadingScreen }
    LoadingOverlay()
}

@Composable
private fun LoadingOverlay() {
    ChatScreen.Content(navigationIcon = NavigationIcon.Hidden)
}
