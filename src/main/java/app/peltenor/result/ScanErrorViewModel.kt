/*
 * Handles the two actions on the scan error screen by turning each intent into one navigation
 * call. It reads the route arguments from saved state when it is created, so retry can reuse them.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.peltenor.result.ScanErrorViewModel.ScanErrorIntent
import app.peltenor.result.ScanErrorViewModel.ViewState
import app.navigation2.ResultErrorRoute
import app.navigation5.AppNavigator
import app.core.ui.LoadState
import app.core.ui.StateViewModel

/**
 * ViewModel for the scan error/failure screen.
 */
class ScanErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<ViewState, ScanErrorIntent>() {

    /**
     * The route is decoded once at construction; retry reads imagePath and isCropped from it.
     */
    private val args = savedStateHandle.toRoute<ResultErrorRoute>()

    /**
     * The state starts as LoadState.Initial through the default value of ViewState.
     */
    override fun createInitialState() = ViewState()

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )

    sealed class ScanErrorIntent {
        data object HandleCancel : ScanErrorIntent()
        data object HandleRetry : ScanErrorIntent()
    }

    fun handleIntent(intent: ScanErrorIntent) {
        when (intent) {
            is ScanErrorIntent.HandleCancel -> {
                // Cancel leaves the scan flow for the club screen, passing
                // PopToDirectionAndReplace as the pop mode.
                navigator.account.navigateToClubScreen(popMode = AppNavigator.PopMode.PopToDirectionAndReplace)
            }

            is ScanErrorIntent.HandleRetry -> {
                // Retry sends the original image path and crop flag back to the result loading
                // screen and closes this one.
                navigator.pelteNor.navigateToPelteNorResultLoadingScreen(args.imagePath, args.isCropped, AppNavigator.PopMode.PopCurrent)
            }
        }
    }
}
