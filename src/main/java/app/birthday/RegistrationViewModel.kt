/*
 * Turns the result screen's intents into navigation, using the registration data decoded from the
 * current route. Retry reopens the loading step with the same entered details, and finish leaves
 * for the club screen. The view state is created once, and handleIntent never changes it.
 */
package app.birthday

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import registration.navigation.RegistrationStatusRoute
import registration.navigation.RegistrationData

/**
 * RegistrationViewModel backs the registration result screen:
 * - Retry: starts the registration again with the entered data
 * - Finish: leaves the registration flow
 */
class RegistrationViewModel(
  savedStateHandle: SavedStateHandle,
  private val navigator: AppNavigator,
) : StateViewModel<RegistrationViewModel.ViewState, RegistrationViewModel.Intent>() {

  // Transformed args with deserialized registration data
  private val args = savedStateHandle.toRoute<RegistrationStatusRoute>(
    typeMap = RegistrationData.navTypeMap
  ).registrationData

  override fun createInitialState(): ViewState = ViewState(state = LoadState.Initial)

  fun handleIntent(intent: Intent) {
    // Retry resends the stored salutation, names, country and birthday with the state reset to
    // PENDING and the code reset to 0. It pops the current screen, so loading replaces the result
    // screen instead of stacking on top of it. Finish uses PopToDirectionAndReplace.
    when (intent) {
      is Intent.RetryRegistration -> navigator.registration.navigateToRegistrationLoading(
        salutation = args.salutation,
        firstName = args.firstName,
        lastName = args.lastName,
        country = args.country,
        birthday = args.birthday,
        registrationState = "PENDING",
        httpStatusCode = 0,
        popMode = AppNavigator.PopMode.PopCurrent,
        onlyIfResumed = true,
      )
      is Intent.FinishRegistration -> navigator.account.navigateToClubScreen(
        popMode = AppNavigator.PopMode.PopToDirectionAndReplace,
        onlyIfResumed = true,
      )
    }
  }

  data class ViewState(
    val state: LoadState = LoadState.Initial,
  )
  sealed class Intent {
    data object RetryRegistration : Intent()
    data object FinishRegistration : Intent()
  }
}
