/*
 * Maps two screen intents to navigator calls: NavigateUri passes its URI string to navigateUri,
 * and Back calls navigateBack. The view state only carries a load state that starts at Initial,
 * and handleIntent never changes it.
 */
package app.accountdeletion

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import tracking.Tracker

class AccountDeletionViewModel(
    private val navigator: AppNavigator,
    private val tracker: Tracker,
) : StateViewModel<AccountDeletionViewModel.ViewState, AccountDeletionViewModel.Intent>() {
    sealed class Intent {
        object Back : Intent()
        data class NavigateUri(val uri: String) : Intent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )

    override fun createInitialState(): ViewState = ViewState()

    /**
     * The when is exhaustive over the sealed Intent, so any new subclass needs a branch here.
     */
    fun handleIntent(intent: Intent) = when (intent) {
        is Intent.NavigateUri -> navigator.navigateUri(intent.uri)
        Intent.Back -> navigator.navigateBack()
    }
}
