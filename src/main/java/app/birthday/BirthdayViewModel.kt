/*
 * Drives the birthday entry step of registration by turning each Intent into either a state update
 * or a navigation call. Typed input is filtered and stored in ViewState, and all state changes go
 * through updateState with the private reduce extensions, which return modified copies. On
 * continue, a blank birthday skips ahead with a null birthday. Otherwise the text passes an
 * existence check, is converted to an ISO date string and passes an age check before the view
 * model navigates to registration loading. Whichever check fails first sets an error resource in
 * the state instead.
 */
package app.birthday

import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.RegistrationStep3Event
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import input.DateInputFormatter
import registration.navigation.BirthdaySelectionRoute
import registration.navigation.RegistrationData
import tracking.Tracker
import Ve.ValidationResult
import Ve.ValidatorRegistry

class BirthdayViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<BirthdayViewModel.ViewState, BirthdayViewModel.Intent>() {

    /**
     * Decoded from saved state with RegistrationData.navTypeMap; its registrationData fields are
     * passed on unchanged to the loading screen in both continue branches.
     */
    private val arguments = savedStateHandle.toRoute<BirthdaySelectionRoute>(RegistrationData.navTypeMap)

    /**
     * Built on first use, which only happens when continuing with non-blank input.
     */
    private val parser by lazy(::DateInputFormatter)

    override fun createInitialState() = ViewState()

    fun handleIntent(intent: Intent) {
        when (intent) {

            // Puts the cursor after the last character of the stored text; a null birthday stays
            // null.
            Intent.UpdateInitialCursorPosition -> updateState {
                it.reduceCursorPosition()
            }

            is Intent.BirthdaySelected -> {
                // Input that fails this check is dropped and the previous state stays, so
                // "1203199" is stored but "12.03" or a nine-digit string is ignored. Empty text
                // passes because isDigitsOnly is true for "", which lets the field be cleared.
                if (intent.value.text.length <= 8 && TextUtils.isDigitsOnly(intent.value.text)) {
                    updateState {
                        it.reduceBirthdaySelected(intent)
                    }
                }
            }


            Intent.ContinueToCountrySelection -> {
                // User can skip birthday selection
                if (currentState.birthday?.text.isNullOrBlank()) {
                    // In this branch the event receives either null or the blank text itself.
                    tracker.trackProviderEvent(RegistrationStep3Event(currentState.birthday?.text))

                    val registrationData = arguments.registrationData
                    navigator.registration.navigateToRegistrationLoading(
                        salutation = arguments.registrationData.salutation,
                        firstName = registrationData.firstName,
                        lastName = arguments.registrationData.lastName,
                        country = registrationData.country,
                        birthday = null,
                        registrationState = registrationData.registrationState.name,
                        httpStatusCode = registrationData.httpStatusCode,
                        onlyIfResumed = true
                    )
                } else {
                    // Validate existence when input is not empty
                    val birthdayValidationResult =
                        ValidatorRegistry.existenceValidator.validate(currentState.birthday!!.text)
                    // Returning here skips both the date conversion and the age check.
                    if (birthdayValidationResult is ValidationResult.Invalid) {
                        updateState { it.reduceToFirstError() }
                        return
                    }

                    // The ISO string, not the raw digits, is what gets tracked and passed as the
                    // birthday below.
                    val isoBirthday = parser.toIsoDateString(currentState.birthday!!.text)
                    // Validate age when input has value
                    val ageValidationResult = ValidatorRegistry.ageValidator.validateAge(isoBirthday!!)
                    // Only a Valid result navigates; any other result sets the second error and
                    // leaves the user on this screen.
                    if (ageValidationResult is ValidationResult.Valid) {
                        tracker.trackProviderEvent(RegistrationStep3Event(isoBirthday))

                        val registrationData = arguments.registrationData
                        navigator.registration.navigateToRegistrationLoading(
                            salutation = arguments.registrationData.salutation,
                            firstName = registrationData.firstName,
                            lastName = arguments.registrationData.lastName,
                            country = registrationData.country,
                            birthday = isoBirthday,
                            registrationState = registrationData.registrationState.name,
                            httpStatusCode = registrationData.httpStatusCode,
                            onlyIfResumed = true
                        )
                    } else {
                        // Show age validation error
                        updateState { it.reduceToSecondError() }
                    }
                }
            }

            Intent.NavigateBack -> {
                navigator.navigateBack()
            }
        }
    }

    /**
     * birthday stays null until the first accepted BirthdaySelected; birthdayError holds a string
     * resource id from BirthdayErrors.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val birthday: TextFieldValue? = null,
        @StringRes val birthdayError: Int? = null,
    )

    sealed class Intent {
        data object NavigateBack : Intent()
        data object UpdateInitialCursorPosition : Intent()

        data class BirthdaySelected(val value: TextFieldValue) : Intent()

        data object ContinueToCountrySelection : Intent()
    }

    private fun ViewState.reduceBirthdaySelected(intent: Intent.BirthdaySelected) =
        copy(birthday = intent.value)

    private fun ViewState.reduceToFirstError() =
        copy(birthdayError = BirthdayErrors.FIRST)

    private fun ViewState.reduceToSecondError() =
        copy(birthdayError = BirthdayErrors.SECOND)

    /**
     * TextRange with one offset is a collapsed selection, so for text "1203" the cursor sits at
     * offset 4.
     */
    private fun ViewState.reduceCursorPosition(): ViewState {
        val result = birthday?.copy(selection = TextRange(birthday.text.length))
        return copy(birthday = result)
    }
}
