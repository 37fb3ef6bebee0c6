/*
 * Turns scanner outcomes into navigation: a scanned code opens the loading screen, while an error
 * or a cancel returns to the previous screen. handleIntent is the single entry point, and the
 * sealed Intent2 keeps its when exhaustive.
 */
package quaridex

import androidx.lifecycle.SavedStateHandle
import app.core.AppLogger
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.errors.CodeScannerError
import app.navigation5.AppNavigator
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanCancel
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanComplete
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanError
import tracking.Tracker

class QuariDexScannerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val tracker: Tracker,
) : StateViewModel<QuariDexScannerViewModel.ViewState, QuariDexScannerViewModel.Intent2>() {

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    fun handleIntent(intent: Intent2) {
        when (intent) {
            is HandleScanComplete -> {
                // The scanned text is sent as the code, with fixed action and origin labels and
                // the PopCurrent pop mode.
                navigator.camera.navigateToLoadingScreen(
                    code = intent.barcode,
                    action = "Verify",
                    origin = "Camera",
                    popMode = AppNavigator.PopMode.PopCurrent
                )
            }

            is HandleScanError -> {
                // The exception's toString text is used both as the log message and as the tracked
                // error message before navigating back.
                val errorMessage = intent.exception.toString()
                AppLogger.error(intent.exception) { errorMessage }
                tracker.trackProviderEvent(CodeScannerError(message = errorMessage))
                navigator.navigateBack()
            }

            HandleScanCancel -> {
                navigator.navigateBack()
            }
        }
    }

    sealed class Intent2 {
        data class HandleScanComplete(val barcode: String) : Intent2()
        data class HandleScanError(val exception: Exception) : Intent2()
        data object HandleScanCancel : Intent2()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )
}
