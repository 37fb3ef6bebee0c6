/*
 * Holds a view state made of a single load state that starts at LoadState.Initial; the intent type
 * parameter is Any.
 */
package app.accountdeletion

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class AccountDeletionInfoViewModel(
    private val navigator: AppNavigator,
) : StateViewModel<AccountDeletionInfoViewModel.ViewState, Any>() {
    data class ViewState(
        val state: LoadState,
    )

    override fun createInitialState(): ViewState = ViewState(state = LoadState.Initial)
}
