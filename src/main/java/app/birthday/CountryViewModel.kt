/*
 * Holds the state of the country registration step and handles its intents. The screen calls
 * send(). Picking an entry stores its index and label and clears any error. Back asks the
 * navigator to go back. Continue either sets an error or tracks the choice and opens the birthday
 * step. The registration data that arrives through the navigation route is read from the saved
 * state and passed on unchanged, with the chosen country added.
 */
package app.birthday

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.account.Country
import app.analytics.RegistrationStep4Event
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import registration.navigation.CountrySelectionRoute
import registration.navigation.RegistrationData
import tracking.Tracker

class CountryViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<CountryViewModel.ViewState, CountryViewModel.CountryIntent>() {


    /**
     * countryItems starts as Country.labels, and index -1 means nothing is chosen. country holds
     * the chosen label, which continue later resolves back to a Country.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val countryItems: List<String>? = Country.labels,
        val countryItemsCurrentIndex: Int = -1,
        val countrySelectionError: Int? = null,
        val country: String? = null
    )

    sealed class CountryIntent {
        data object NavigateBack : CountryIntent()
        data object ContinueToSubmission : CountryIntent()
        data class CountrySelected(val selectedItem: Int) : CountryIntent()

    }


    /**
     * Decoded once at construction from the route arguments, using the registration nav type map
     * for the custom argument types.
     */
    private val countryState = savedStateHandle.toRoute<CountrySelectionRoute>(
        RegistrationData.navTypeMap
    )


    override fun createInitialState(): ViewState {
        return ViewState()
    }

    fun send(intent: CountryIntent) {
        when (intent) {
            is CountryIntent.NavigateBack -> {
                navigator.navigateBack()
            }

            is CountryIntent.CountrySelected -> {
                updateState { oldState ->
                    reduceCountrySelected(intent, oldState)
                }
            }

            is CountryIntent.ContinueToSubmission -> {

                // With no selection the label falls back to an empty string. If the label doesn't
                // resolve to a Country, or resolves to Country.None, the error is set instead of
                // navigating.
                val countrySelected = currentState.country ?: ""
                val country = Country.findByLabel(countrySelected)


                if (country == null || country == Country.None) {
                    updateState { oldState ->
                        reduceCountryCleared(oldState)
                    }

                } else {
                    tracker.trackProviderEvent(RegistrationStep4Event(country.name))
                    // Forwards every earlier registration field from the route and adds only the
                    // resolved country's enum name.
                    navigator.registration.navigateToRegistrationBirthdaySelection(
                        salutation = countryState.registrationData.salutation,
                        firstName = countryState.registrationData.firstName,
                        lastName = countryState.registrationData.lastName,
                        country = country.name,
                        birthday = countryState.registrationData.birthday,
                        registrationState = countryState.registrationData.registrationState.name,
                        httpStatusCode = countryState.registrationData.httpStatusCode,
                        popMode = AppNavigator.PopMode.PopCurrent
                    )
                }
            }

        }

    }

    /**
     * The cast holds because send only calls this for CountrySelected. For example, index 2 stores
     * 2 and the third label from currentState, and clears any earlier error so the field stops
     * showing it.
     */
    private fun reduceCountrySelected(
        intent: CountryIntent,
        it: ViewState,
    ): ViewState {
        val requiredIntent = intent as CountryIntent.CountrySelected
        return it.copy(
            countryItemsCurrentIndex = requiredIntent.selectedItem,
            countrySelectionError = null,
            country = currentState.countryItems?.get(requiredIntent.selectedItem)
        )
    }

    /**
     * Keeps the current selection and sets only the error message resource, which the screen shows
     * under the dropdown.
     */
    private fun reduceCountryCleared(
        it: ViewState,
    ): ViewState {
        return it.copy(
            countrySelectionError = R.string.country_error
        )
    }

}
