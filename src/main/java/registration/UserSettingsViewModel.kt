/*
 * Drives the registration loading step. It reads the collected RegistrationData from the
 * LoadingRoute, hands its fields to UserSettingsQueryUseCase and collects the use case's flow. On
 * success or error it navigates to the status step with the same data. The view state holds only a
 * loading message and a duration.
 */
package registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.Country
import app.account.Salutation
import app.birthday.R
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.user.usecase.UserSettingsQueryUseCase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import registration.navigation.LoadingRoute
import registration.navigation.RegistrationData
import registration.navigation.RegistrationData.RegistrationState
import tracking.Tracker

/**
 * Loading step of the registration: submits the collected data and shows the result step.
 */
class UserSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    tracker: Tracker,
    private val settingsUseCase: UserSettingsQueryUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<UserSettingsViewModel.ViewState, Any>() {

    /**
     * Decoded from the saved state with RegistrationData.navTypeMap, which the route's custom
     * argument type needs.
     */
    private val data = savedStateHandle.toRoute<LoadingRoute>(RegistrationData.navTypeMap).registrationData

    init {
        // The use case reads each field through its listener: birthday (ISO or blank), last name,
        // first name, country and salutation, both given as their enum constant names.
        settingsUseCase.apply {
            onNameChanged(data.birthday.orEmpty())
            onEmailChanged(data.lastName.orEmpty())
            onPasswordChanged(data.firstName.orEmpty())
            // Country and salutation are stored as constant names. valueOf throws
            // IllegalArgumentException for a name the enum lacks, while null stays null.
            onUserLevelChanged(data.country?.let { Country.valueOf(it) })
            onNotificationChanged(data.salutation?.let { Salutation.valueOf(it) })
        }
        // Collection starts only after every field has been passed in. It is bound to
        // viewModelScope, so it stops when the ViewModel is cleared. flowOn moves the upstream
        // work to the default dispatcher, while onEach runs in the scope's context.
        settingsUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> showResult(RegistrationState.SUCCESS, 0)
                    is Resource.Error -> showResult(RegistrationState.ERROR, result.statusCode ?: 0)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Passes the data back unchanged and the state as its enum name. A success reports status 0,
     * and so does an error without a statusCode.
     */
    private fun showResult(state: RegistrationState, httpStatusCode: Int) {
        navigator.registration.navigateToRegistrationStatus(
            salutation = data.salutation,
            firstName = data.firstName,
            lastName = data.lastName,
            country = data.country,
            birthday = data.birthday,
            registrationState = state.name,
            httpStatusCode = httpStatusCode,
            popMode = PopMode.PopCurrent,
        )
    }

    override fun createInitialState() = ViewState()

    data class ViewState(
        val messages: List<Int> = listOf(R.string.registration_loading_message),
        val durationMillis: Long = 2_000,
    )
}
