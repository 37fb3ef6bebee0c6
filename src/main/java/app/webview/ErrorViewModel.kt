/*
 * Turns the error screen's intents into navigation calls. The primary action goes back to the
 * BelneNor loading screen with the type and origin from the route arguments, and Abort navigates
 * back. The view state holds only a LoadState, which nothing here changes from Initial.
 */
package app.webview

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.belnenor.navigation.BelneNorErrorRoute
import app.belnenor.navigation.BelneNorNavigationData

class ErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) :
    StateViewModel<ErrorViewModel.ViewState, ErrorViewModel.ErrorIntent>() {

    /**
     * Decoded once at construction, and toRoute needs BelneNorNavigationData.typeMap to rebuild
     * the custom-typed navigation data.
     */
    private val arguments = savedStateHandle.toRoute<BelneNorErrorRoute>(BelneNorNavigationData.typeMap)

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    fun handleIntent(intent: ErrorIntent) {
        when (intent) {
            ErrorIntent.OnPrimaryButtonClick -> {
                // Passes on the same type and origin this error route received, so the retry
                // starts from the same inputs as the failed attempt.
                navigator.belneNor.navigateToBelneNorLoadingScreen(
                    arguments.navigationData.belneNorType,
                    arguments.navigationData.origin,
                    AppNavigator.PopMode.PopCurrent,
                    true
                )
            }

            ErrorIntent.Abort -> {
                navigator.navigateBack()
            }
        }
    }

    sealed class ErrorIntent {
        data object Abort : ErrorIntent()
        data object OnPrimaryButtonClick : ErrorIntent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )
}
