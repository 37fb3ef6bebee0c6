/*
 * Turns the implicit-logout screen's Finish intent into a back navigation on the injected
 * navigator. The view state holds only an initial LoadState that no code here changes.
 */
package app.logout

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class ImplicitLogoutViewModel(private val navigator: AppNavigator) :
    StateViewModel<ImplicitLogoutViewModel.ViewState, ImplicitLogoutViewModel.Intent>() {

    override fun createInitialState() = ViewState()

    fun sendIntent(intent: Intent) {
        when (intent) {
            Intent.Finish -> {
                // Pops only the current destination. No result value is handed back.
                navigator.navigateBack()
            }
        }
    }

    sealed class Intent {
        data object Finish : Intent()
    }
    data class ViewState(
        val state: LoadState = LoadState.Initial
    )
}
