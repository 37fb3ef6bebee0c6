package app.birthday

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import registration.navigation.RegistrationArgs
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
  private val args = savedStateHandle.toRoute<RegistrationArgs>(
    typeMap = RegistrationData.typeSerializers
  )

  /**
   * No intent updates this state, so it stays Initial.
   */
  override fun createInitialState(): ViewState = ViewState(state = LoadState.Initial)

  fun handleIntent(intent: Intent) {
    // Both targets use launchSingleTop, so a repeated tap does not stack a second copy of the
    // destination.
    when (intent) {
      is Intent.RetryRegistration -> navigator.registration.navigateToRegistration(
        salutation = args.data.salutation,
        firstName = args.data.firstName,
        lastName = args.data.lastName,
        country = args.data.country,
        birthday = args.data.birthday,
        preselectedLocation = "PENDING",
        locationChangeCount = 0,
        popMode = AppNavigator.PopMode.PopCurrent,
        launchSingleTop = true,
      )
      is Intent.FinishRegistration -> navigator.auth.navigateToClubScreen(
        popMode = AppNavigator.PopMode.PopToDirectionAndReplace,
        launchSingleTop = true,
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
