/*
 * Commits the magic token from the CommitMagicTokenRoute when the view model is created, then
 * routes the user according to the result. The token goes to UserRefreshUseCase, and its observed
 * results are collected in viewModelScope. SignedIn shows two progress steps, waits, then opens
 * the sign-in success screen. RegistrationRequired opens registration, and the Error status opens
 * the sign-in error screen, both replacing this screen. A Resource.Error also opens the error
 * screen and passes its HTTP status. Every navigation call passes the Club origin label.
 */
package signin

import app.account.SignInStatus
import app.analytics.login.UserLoginEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.Resource
import app.core.withMinimumDuration
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import sdk.navigation.CommitMagicTokenRoute
import app.user.usecase.UserRefreshUseCase

class CommitMagicTokenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val commitMagicTokenUseCase: UserRefreshUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<CommitMagicTokenViewModel.ViewState, Any>() {

    private val args: CommitMagicTokenRoute = savedStateHandle.toRoute()

    init {
        // Called from init, so the commit starts once for each view model instance rather than on
        // each composition.
        commitMagicToken(args.token)
    }

    private fun commitMagicToken(token: String) {
        commitMagicTokenUseCase.onTokenChanged(token)
        commitMagicTokenUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .withMinimumDuration(2000L)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        when (result.data.signInStatus) {
                            SignInStatus.SignedIn -> {
                                val progressIndicatorSteps = listOf(
                                    R.string.sign_in_progress_verify_step,
                                    R.string.sign_in_progress_update_step
                                )
                                // Only this branch sets the steps, which moves the screen from
                                // showing no messages to showing the two step strings.
                                updateState {
                                    it.copy(progressIndicatorText = progressIndicatorSteps)
                                }
                                // Two steps times 2000 ms gives a 4000 ms pause before navigating,
                                // so the steps stay on screen that long.
                                delay(progressIndicatorSteps.size * 2000L)
                                navigator.signIn.navigateToSignInSuccessScreen(
                                    origin = UserLoginEvent.UserLoginOrigin.Club.label
                                )
                            }

                            SignInStatus.RegistrationRequired -> {
                                // This call uses PopCurrent, while the success navigation passes
                                // no pop mode.
                                navigator.registration.navigateToRegistration(
                                    popMode = PopMode.PopCurrent
                                )
                            }

                            SignInStatus.Error -> {
                                navigator.signIn.navigateToSignInErrorScreen(
                                    origin = UserLoginEvent.UserLoginOrigin.Club.label,
                                    isMagicTokenError = true,
                                    popMode = PopMode.PopCurrent,
                                )
                            }
                        }
                    }

                    is Resource.Error -> {
                        navigator.signIn.navigateToSignInErrorScreen(
                            origin = UserLoginEvent.UserLoginOrigin.Club.label,
                            httpStatusCode = result.statusCode ?: 0,
                            isMagicTokenError = true,
                            popMode = PopMode.PopCurrent,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState() = ViewState()

    /**
     * progressIndicatorText holds string resource ids and stays null until SignedIn; this class
     * never changes state from Initial.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val progressIndicatorText: List<Int>? = null,
    )
}
