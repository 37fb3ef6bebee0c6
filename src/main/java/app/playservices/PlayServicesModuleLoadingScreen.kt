/*
 * Loading screen shown while the code scanner module downloads. It records the screen view and
 * gets a barcode scanner client for the current context. It runs the module download and feeds
 * each progress state to PlayServicesModuleDownloadCollector, which turns them into view-model
 * intents. Meanwhile it shows the view model's indicator texts as chat messages, with the action
 * wired to back navigation.
 */
package app.playservices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.screens.ChatScreen
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import tracking.Tracker
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun PlayServicesModuleLoadingScreen(
    viewModel: PlayServicesModuleViewModel = koinViewModel(),
    onBack: () -> Unit = { viewModel.handleIntent(PlayServicesModuleViewModel.ModuleIntent.NavigateBack) }
) {
    screenTrack { Tracker.Screen.PlayServicesLoadingScreen }

    val context = LocalContext.current
    val client = GmsBarcodeScanning.getClient(context)
    val state by rememberViewModelState(viewModel)

    // Keyed on Unit, the download starts once when the screen enters composition and is cancelled
    // if it leaves; recomposition does not restart it.
    LaunchedEffect(Unit) {
        PlayServiceUtils.downloadModule(context, client)
            .collect(PlayServicesModuleDownloadCollector(viewModel))
    }

    IndicatorContent(state, onBack)
}

@Composable
private fun IndicatorContent(viewState: PlayServicesModuleViewModel.ModuleViewState, onBack: () -> Unit = {}) {
    ChatScreen.Content(
        messages = viewState.indicatorText.map { stringResource(it) },
        onAction = onBack,
    )
}
