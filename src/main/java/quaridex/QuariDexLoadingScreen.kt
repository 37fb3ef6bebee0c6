/*
 * Renders the QuariDex loading screen: tracks the screen, observes QuariDexLoadingViewModel's
 * state and shows its status text as one chat message with the navigation icon hidden.
 */
package quaridex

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
fun LoadingScreen(
    viewModel: QuariDexLoadingViewModel = koinViewModel()
) {
    screenTrack {
        loadingState()
    }

    val viewState by rememberViewModelState(viewModel)

    drawLoadingContent(viewState)
}

private fun loadingState() = Tracker.Screen.QuariDexLoadingScreen

@Composable
private fun drawLoadingContent(viewState: QuariDexLoadingViewModel.QuariDexViewState) {
    // A null informationText gives null messages; otherwise the resource id resolves to one string
    // in a one-element list.
    val textSources = viewState.informationText?.let { listOf(stringResource(it)) }

    ChatScreen.Content(
        messages = textSources,
        navigationIcon = NavigationIcon.Hidden
    )
}
