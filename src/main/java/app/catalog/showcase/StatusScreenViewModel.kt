/*
 * Backs the status screen. Its state holds only a load state, which stays Initial, and its single
 * intent, NavigateBack, is passed to the navigator with the argument true.
 */
package app.catalog.showcase

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class StatusScreenViewModel(
    private val navigator: AppNavigator
) : StateViewModel<StatusScreenViewModel.StatusScreenViewState, StatusScreenViewModel.StatusScreenIntent>() {

    data class StatusScreenViewState(
        val state: LoadState = LoadState.Initial
    )

    sealed class StatusScreenIntent {
        data object NavigateBack : StatusScreenIntent()
    }

    override fun createInitialState(): StatusScreenViewState = StatusScreenViewState()

    /**
     * The when is exhaustive over the sealed intent class, so adding an intent requires a new
     * branch here.
     */
    fun handleIntent(intent: StatusScreenIntent) {
        when (intent) {
            // The same back call HtmlTextDemoViewModel makes.
            StatusScreenIntent.NavigateBack -> navigator.navigateBack(true)
        }
    }
}
