/*
 * Holds the first and last names entered during registration and, on continue, passes them to the
 * navigator along with the other fields from the incoming route. The route data is decoded once
 * from SavedStateHandle when the view model is built. Name edits only copy the new value into the
 * view state. Continue reads the current names, logs an analytics event and then navigates.
 */
package app.birthday

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.RegistrationStep2Event
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import registration.navigation.NameInputRoute
import registration.navigation.RegistrationData
import tracking.Tracker

class RegistrationNameViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<RegistrationNameViewModel.RegistrationNameViewState, RegistrationNameViewModel.RegistrationNameIntent>() {

    /**
     * Decoded once, using the navTypeMap exposed by RegistrationData through with, and reused for
     * every continue.
     */
    private val registrationData = with(RegistrationData) {
        savedStateHandle.toRoute<NameInputRoute>(navTypeMap)
    }

    override fun createInitialState() = RegistrationNameViewState()

    fun onIntent(intent: RegistrationNameIntent) {
        when (intent) {
            is RegistrationNameIntent.FirstNameChanged -> updateState { it.copy(firstName = intent.firstName) }
            is RegistrationNameIntent.LastNameChanged -> updateState { it.copy(lastName = intent.lastName) }
            RegistrationNameIntent.ContinueToBirthdaySelection -> {
                // Either name is still null if its field was never edited, and that null goes to
                // both the tracker and the navigator.
                val firstName = currentState.firstName
                val lastName = currentState.lastName
                // The event is logged before the navigation call.
                tracker.trackProviderEvent(RegistrationStep2Event(firstName, lastName))
                // All fields other than the names are passed on unchanged from the incoming route.
                navigator.registration.navigateToRegistrationCountrySelection(
                    salutation = registrationData.registrationData.salutation,
                    firstName = firstName,
                    lastName = lastName,
                    country = registrationData.registrationData.country,
                    birthday = registrationData.registrationData.birthday,
                    registrationState = registrationData.registrationData.registrationState.name,
                    httpStatusCode = registrationData.registrationData.httpStatusCode,
                    onlyIfResumed = true
                )
            }
            RegistrationNameIntent.NavigateBack -> navigator.navigateBack()
        }
    }

    sealed class RegistrationNameIntent {
        data object ContinueToBirthdaySelection : RegistrationNameIntent()

        data class FirstNameChanged(val firstName: String) : RegistrationNameIntent()

        data class LastNameChanged(val lastName: String) : RegistrationNameIntent()

        data object NavigateBack : RegistrationNameIntent()
    }

    /**
     * onIntent never changes state, so it stays LoadState.Initial.
     */
    data class RegistrationNameViewState(
        val state: LoadState = LoadState.Initial,
        val firstName: String? = null,
        val lastName: String? = null
    )
}
