/*
 * Runs a development screen that loads the current user into a list of labelled traits and turns
 * each ViewIntent into navigation, a deliberate crash, or a collection of one of the injected use
 * case flows. Each flow is collected in viewModelScope, most with their upstream moved to the
 * default dispatcher, and each Resource result is mapped onto the shared LoadState and snackbar
 * message through updateState. The init block starts the first load, and the Refresh intent, the
 * credentials action and a successful sign-in all call refresh again, so the traits are re-read
 * after actions that can change the account.
 */
package app.development

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.User
import app.authentication.usecase.BaseUseCase
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.user.usecase.CurrentUserUseCase
import app.user.usecase.SettingsResultUseCase
import app.user.usecase.StringUseCase
import app.user.usecase.UnitUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import androidx.compose.material3.ColorScheme

/**
 * Holds one ViewState for the screen; every branch of sendViewIntent writes to it only through
 * updateState copies, so fields a branch does not touch keep their previous values.
 */
class DevelopmentScreenViewModel(
    private val navigator: AppNavigator,
    private val getUserUseCase: CurrentUserUseCase,
    private val dispatchers: DispatcherProvider,
    private val messWithCredentialsUseCase: UnitUseCase,
    private val developmentSignInUseCase: SettingsResultUseCase,
    private val developmentRegistrationUseCase: StringUseCase,
    private val logoutUseCase: BaseUseCase,
) : StateViewModel<DevelopmentScreenViewModel.ViewState, DevelopmentScreenViewModel.ViewIntent>() {

    // Set after a successful development sign-in; navigating back then leads to the club screen.
    private var isRegistrationPending = false

    /**
     * Only this first load passes forceRefresh = false; every later call to refresh forces it.
     */
    init {
        refresh(forceRefresh = false)
    }

    /**
     * Clears any old snackbar and shows Loading at once, so the Refresh guard in sendViewIntent
     * ignores taps until a Success or Error result replaces Loading.
     */
    private fun refresh(forceRefresh: Boolean) {
        updateState {
            it.copy(state = LoadState.Loading, snackbarMessage = null)
        }
        // The flags are set on the injected use case instance before observe is called, so they
        // apply to the collection started below and stay set for any later use of the same
        // instance.
        getUserUseCase.apply {
            this.setForceRefresh(forceRefresh)
            this.setIncludeDetails(true)
        }
        // Each call starts a new collection. Results other than Success and Error change nothing
        // here, so the state stays Loading until one of those arrives.
        getUserUseCase
            .observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                if (result is Resource.Success) {
                    val user = result.data
                    // isLoggedIn is true only for the Registered state. Every other sign-in status
                    // still fills the traits but reports the user as logged out.
                    val isRegistered = user.signInStatus == User.AccountState.Registered
                    updateState {
                        it.copy(
                            state = LoadState.Success,
                            userTraits = listOf(
                                UserTrait.SignInState(user.signInStatus.name),
                                UserTrait.CustomerId(user.customerId ?: "N/A"),
                                UserTrait.LoyaltyAccountId(user.accountId),
                            ),
                            isLoggedIn = isRegistered
                        )
                    }
                } else if (result is Resource.Error) {
                    // A cause with no message leaves snackbarMessage null, so the screen shows
                    // Error with no snackbar text.
                    updateState {
                        it.copy(
                            state = LoadState.Error,
                            snackbarMessage = result.cause?.message,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            ViewIntent.NavigateBack -> {
                // Once a sign-in has succeeded, back replaces the stack with the club screen
                // instead of popping to the previous screen.
                if (isRegistrationPending) {
                    navigator.account.navigateToClubScreen(
                        popMode = AppNavigator.PopMode.PopToDirectionAndReplace,
                    )
                } else {
                    navigator.navigateBack()
                }
            }

            ViewIntent.Refresh -> {
                // Login and logout also set Loading, so a Refresh sent during either of them is
                // dropped as well.
                if (currentState.state != LoadState.Loading) {
                    refresh(forceRefresh = true)
                }
            }

            // The emitted values are ignored. onCompletion also runs when the flow fails or is
            // cancelled, so the user is re-read whatever the outcome.
            ViewIntent.MessWithCredentials -> {
                messWithCredentialsUseCase
                    .observe()
                    .onCompletion { refresh(forceRefresh = true) }
                    .launchIn(viewModelScope)
            }

            // Thrown on the caller's thread from inside sendViewIntent, so the crash is not turned
            // into an Error state.
            ViewIntent.Crash -> throw RuntimeException("Debug Crash!")

            // Clears the message after the screen has shown it, so the same message is not shown
            // again when the state is collected once more.
            ViewIntent.SnackbarShown -> updateState {
                it.copy(snackbarMessage = null)
            }

            ViewIntent.ShowUIComponents -> {
                navigator.components.navigateToComponentsScreen()
            }

            ViewIntent.Login -> {
                developmentSignInUseCase
                    .observe()
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { result ->
                        if (result is Resource.Loading) {
                            updateState {
                                it.copy(state = LoadState.Loading)
                            }
                        } else if (result is Resource.Error) {
                            updateState {
                                it.copy(
                                    state = LoadState.Error,
                                    snackbarMessage = result.cause?.message,
                                )
                            }
                        } else if (result is Resource.Success) {
                            // The collector suspends here for two seconds before it records the
                            // sign-in and reloads the user.
                            delay(2000L)
                            isRegistrationPending = true
                            // refresh sets Loading and starts a new user collection. The update
                            // below then sets Success straight away, before that collection's
                            // first result arrives.
                            refresh(forceRefresh = true)
                            updateState {
                                it.copy(state = LoadState.Success)
                            }
                        }
                    }
                    .launchIn(viewModelScope)
            }

            // A successful result stores its String as registrationDeeplink for the screen to act
            // on. Loading results are not mapped, so the previous state stays until a Success or
            // Error result arrives.
            ViewIntent.StartRegistration -> {
                developmentRegistrationUseCase
                    .observe()
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { result ->
                        if (result is Resource.Error) {
                            updateState {
                                it.copy(
                                    state = LoadState.Error,
                                    snackbarMessage = result.cause?.message,
                                )
                            }
                        } else if (result is Resource.Success) {
                            updateState {
                                it.copy(
                                    state = LoadState.Success,
                                    registrationDeeplink = result.data,
                                )
                            }
                        }
                    }
                    .launchIn(viewModelScope)
            }

            is ViewIntent.LaunchKeycloakAuthentication -> {
                // Only hands the caller's Context and color scheme to the authentication
                // navigator. No state is changed.
                navigator.authentication.applyColors(intent.context, intent.colors)
            }

            is ViewIntent.LaunchKeycloakLogout -> {
                // Unlike the other flows, errors here show a fixed snackbar text instead of the
                // cause's message, and success also shows a fixed message.
                logoutUseCase
                    .observe()
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { result ->
                        if (result is Resource.Loading) {
                            updateState {
                                it.copy(
                                    state = LoadState.Loading,
                                    snackbarMessage = null,
                                )
                            }
                        } else if (result is Resource.Error) {
                            updateState {
                                it.copy(
                                    state = LoadState.Error,
                                    snackbarMessage = "Keycloak Logout Failure",
                                )
                            }
                        } else if (result is Resource.Success) {
                            updateState {
                                it.copy(
                                    state = LoadState.Success,
                                    snackbarMessage = "Keycloak Logout Success",
                                )
                            }
                        }
                    }
                    .launchIn(viewModelScope)
            }
        }
    }

    override fun createInitialState() = ViewState()

    /**
     * Every field has a default, so the initial state is Initial, with no traits, logged out and
     * no snackbar or deeplink.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val userTraits: List<UserTrait> = listOf(),
        val isLoggedIn: Boolean = false,
        val snackbarMessage: String? = null,
        val registrationDeeplink: String? = null,
    )

    /**
     * label is an Int taken from the UserTraitLabels constants, and value holds the text to show.
     * refresh builds SignInState, CustomerId and LoyaltyAccountId, and puts "N/A" in CustomerId
     * when customerId is null.
     */
    sealed class UserTrait(val label: Int) {
        abstract val value: String

        data class SignInState(override val value: String) :
            UserTrait(UserTraitLabels.SIGN_IN_STATE)
        data class CustomerId(override val value: String) :
            UserTrait(UserTraitLabels.CUSTOMER_ID)
        data class CardId(override val value: String) :
            UserTrait(UserTraitLabels.CARD_ID)
        data class LoyaltyAccountId(override val value: String) :
            UserTrait(UserTraitLabels.LOYALTY_ACCOUNT_ID)
    }

    /**
     * Every intent except LaunchKeycloakAuthentication is a data object with no payload. That one
     * carries the Context and ColorScheme forwarded to the authentication navigator.
     */
    sealed class ViewIntent {
        data object Refresh : ViewIntent()
        data object NavigateBack : ViewIntent()
        data object MessWithCredentials : ViewIntent()
        data object Crash : ViewIntent()
        data object Login : ViewIntent()
        data object LaunchKeycloakLogout : ViewIntent()
        data object SnackbarShown : ViewIntent()
        data object ShowUIComponents : ViewIntent()
        data object StartRegistration : ViewIntent()
        data class LaunchKeycloakAuthentication(val context: Context, val colors: ColorScheme) : ViewIntent()
    }
}
