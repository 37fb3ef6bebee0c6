package app.catalog.showcase

import app.core.ui.StateViewModel
import app.core.ui.LoadState
import app.navigation5.AppNavigator

/**
 * View model with type safe state handling.
 */
class NavigationViewModel(
    private val navigator: AppNavigator
) : StateViewModel<NavigationViewModel.ViewState, NavigationViewModel.Intent>() {
    /**
     * The first state has LoadState.Initial, the default of ViewState.
     */
    override fun createInitialState(): ViewState = ViewState()

    /**
     * Represents the state of the view.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial
    )

    /**
     * Defines the possible actions (events) the view can send.
     */
    sealed class Intent {
        data object NavigateBack : Intent()
    }

    // Intent processing logic
    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.NavigateBack -> {
                // Going back is handled by the injected navigator; this view model keeps no back
                // stack of its own.
                navigator.navigateBack(true)
            }
        }
    }
}
