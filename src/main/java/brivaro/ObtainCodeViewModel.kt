/*
 * Holds a state that is only ever LoadState.Initial and handles a single Back intent by navigating
 * back, serving the obtain-code screen.
 */
package brivaro

import app.navigation5.AppNavigator
import app.core.ui.LoadState
import app.core.ui.StateViewModel

class ObtainCodeViewModel(
    private val navigator: AppNavigator,
) : StateViewModel<ObtainCodeViewModel.ViewState, ObtainCodeViewModel.ObtainCodeIntent>() {

    override fun createInitialState() = ViewState(state = LoadState.Initial)

    fun handleIntent(intent: ObtainCodeIntent) {
        // The sealed intent type makes this when exhaustive, so a new intent needs a branch here
        // to compile.
        when (intent) {
            ObtainCodeIntent.Back -> {
                navigator.navigateBack()
            }
        }
    }

    data class ViewState(
        val state: LoadState,
    )

    sealed class ObtainCodeIntent {
        object Back : ObtainCodeIntent()
    }
}
