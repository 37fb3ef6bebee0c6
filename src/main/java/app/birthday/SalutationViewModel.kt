/*
 * Holds the chosen salutation and an error flag, and turns intents into new copies of ViewState.
 * Selecting stores the choice and clears the error. Continue either raises the error when nothing
 * is chosen, or tracks the choice and moves on to name input. Back navigates back. A registration
 * start event is tracked once, when the instance is created.
 */
package app.birthday

import app.account.Salutation
import app.analytics.RegistrationStartEvent
import app.analytics.RegistrationStep1Event
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import tracking.Tracker

class SalutationViewModel(
    private val navigator: AppNavigator,
    private val tracker: Tracker,
) : StateViewModel<SalutationViewModel.ViewState, SalutationViewModel.Intent>() {

    /**
     * Nothing in this class writes state, so it stays LoadState.Initial.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val salutation: Salutation? = null,
        val showSalutationError: Boolean = false,
    )

    sealed class Intent {
        data class SalutationSelected(
            val salutation: Salutation,
        ) : Intent()

        object Continue : Intent()
        object Back : Intent()
    }

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    fun dispatch(intent: Intent) {
        when (intent) {
            is Intent.SalutationSelected -> {
                // The error is cleared as soon as a choice is made, so the message hides on the
                // first valid selection.
                updateState {
                    reduceSalutationSelected(intent, it)
                }
            }

            is Intent.Continue -> {
                // The check uses the state at the moment Continue is dispatched.
                val salutation = currentState.salutation
                // Without a choice, Continue only sets the error flag, with no tracking or
                // navigation.
                if (salutation == null) {
                    updateState {
                        reduceSalutationError(it)
                    }
                } else {
                    // This when has no else branch, so it must cover every Salutation value, and a
                    // new value would need its own event mapping here.
                    val webEvent = when (salutation) {
                        Salutation.Mrs -> RegistrationStep1Event.Salutation.Mrs
                        Salutation.Mr -> RegistrationStep1Event.Salutation.Mr
                    }
                    tracker.trackProviderEvent(RegistrationStep1Event(webEvent))
                    // The salutation travels as its enum name, so Mr is passed as "Mr". The pop
                    // mode is PopEverything.
                    navigator.registration.navigateToRegistrationNameInput(
                        salutation.name,
                        null,
                        null,
                        null,
                        null,
                        "PENDING",
                        0,
                        popMode = AppNavigator.PopMode.PopEverything,
                    )
                }

            }

            is Intent.Back -> {
                navigator.navigateBack()
            }
        }
    }

    private fun reduceSalutationSelected(intent: Intent.SalutationSelected, state: ViewState): ViewState {
        return state.copy(
            salutation = intent.salutation,
            showSalutationError = false,
        )
    }

    private fun reduceSalutationError(state: ViewState): ViewState {
        return state.copy(
            showSalutationError = true,
        )
    }

    /**
     * Init runs once per view model instance, so the start event is tracked on creation, not on
     * each recomposition.
     */
    init {
        tracker.trackProviderEvent(RegistrationStartEvent())
    }

}
