/*
 * Turns the module download progress flow into view-model intents. Failure and cancellation both
 * send the error-screen intent with the state's errorCode. Completion sends the intent that opens
 * the scanner. In-progress updates are ignored, so the loading screen stays as it is until one of
 * the other states arrives.
 */
package app.playservices

import app.playservices.PlayServiceUtils.DownloadState
import kotlinx.coroutines.flow.FlowCollector

internal class PlayServicesModuleDownloadCollector(private val viewModel: PlayServicesModuleViewModel) :
    FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            DownloadState.DOWNLOADING -> {}
            DownloadState.FAILED -> viewModel.handleIntent(PlayServicesModuleViewModel.ModuleIntent.NavigateToErrorScreen(value.errorCode))
            DownloadState.CANCELED -> viewModel.handleIntent(PlayServicesModuleViewModel.ModuleIntent.NavigateToErrorScreen(value.errorCode))
            DownloadState.COMPLETED -> viewModel.handleIntent(PlayServicesModuleViewModel.ModuleIntent.NavigateToCodeScannerScreen)
        }
    }
}
