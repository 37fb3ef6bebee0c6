/*
 * Turns screen intents into navigation: the back click and the primary button both call
 * navigateBack, and the view state only holds a LoadState that starts at Initial.
 */
package app.zendatia.ui

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import tracking.Tracker

class ZendaTiaViewModel(private val navigator: AppNavigator, private val tracker: Tracker) :
    StateViewModel<ZendaTiaViewModel.ZendaTiaViewState, ZendaTiaViewModel.ZendaTiaIntent>() {

    data class ZendaTiaViewState(val state: LoadState = LoadState.Initial)
    override fun createInitialState() = ZendaTiaViewState()

    fun processIntent(intent: ZendaTiaIntent) {
        /**
         * The when covers every sealed intent, so a new intent needs a branch here.
         */
        when (intent) {
            is ZendaTiaIntent.HandleBackClick -> navigator.navigateBack()
            is ZendaTiaIntent.HandleButtonClick -> navigator.navigateBack()
        }
    }

    sealed class ZendaTiaIntent {
        data object HandleBackClick : ZendaTiaIntent()
        data object HandleButtonClick : ZendaTiaIntent()
    }

}
