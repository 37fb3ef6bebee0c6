package app.catalog.showcase

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

/**
 * ViewModel for Scroll screen
 * Demonstrates scrollable content with vertical arrangement
 */
class ScrollViewModel(
    private val navigator: AppNavigator
) : StateViewModel<ScrollViewModel.ViewState, ScrollViewModel.Intent>() {
    
    // The intents handled by this view model
    sealed class Intent {
        data object NavigateBack : Intent()
    }
    
    // The view state
    data class ViewState(val state: LoadState = LoadState.Initial)
    
    /**
     * The state starts at LoadState.Initial, and nothing in this view model changes it.
     */
    override fun createInitialState(): ViewState {
        return ViewState()
    }
    
    /**
     * Both back paths from the screen arrive here. Adding an Intent subclass needs a matching
     * branch in this when.
     */
    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.NavigateBack -> {
                navigator.navigateBack(true)
            }
        }
    }
}
