/*
 * Drives the screen reached after the browser redirect. On creation it reads the route arguments
 * and pulls an auth code out of the redirect URI. If a code is found, it hands it with a code
 * verifier to the authentication use case and collects that use case's flow. Loading and Error
 * results update the ViewState, while Success navigates to the club screen with
 * PopToDirectionAndReplace, and a missing code goes straight to Error. The UI's only intent,
 * NavigateBack, just calls the navigator.
 */
package authentication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.authentication2.AuthenticationHelper
import app.authentication.navigation.AuthenticationRoute
import app.authentication.usecase.AuthenticationUseCaseBase
import app.core.AppLogger
import app.core.Resource
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AuthenticationScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val authenticationUseCase: AuthenticationUseCaseBase,
    private val navigator: AppNavigator
) : StateViewModel<AuthenticationScreenViewModel.ViewState, AuthenticationScreenViewModel.AuthenticationIntent>() {

    data class ViewState(
        val state: LoadState = LoadState.Initial
    ) {
        fun withState(state: LoadState): ViewState {
            return this.copy(state = state)
        }
    }

    sealed class AuthenticationIntent {
        data object NavigateBack : AuthenticationIntent()
    }

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    /**
     * This must stay above the init block, because Kotlin runs property initializers and init
     * blocks in source order; placed below it, args would not yet be set when processRedirectUri
     * reads it.
     */
    private val args: AuthenticationRoute = savedStateHandle.toRoute<AuthenticationRoute>()

    init {
        processRedirectUri()
    }

    fun handleIntent(intent: AuthenticationIntent) {
        when (intent) {
            is AuthenticationIntent.NavigateBack -> {
                navigator.navigateBack()
            }
        }
    }

    private fun processRedirectUri() {
        AppLogger.debug(TAG) { "Processing redirect uri ${args.redirectUri}" }
        // A null redirectUri skips extraction and gives a null authCode, so it takes the same
        // Error path as a URI that holds no code.
        val authCode = args.redirectUri?.let {
            AuthenticationHelper.extractAuthCode(it)
        }
        if (authCode == null) {
            AppLogger.debug(TAG) { "Could not extract auth code from uri ${args.redirectUri}" }
            updateState {
                it.withState(LoadState.Error)
            }
            return
        }

        // The code and verifier are assigned before observe() is called, so both are in place when
        // the flow is built.
        authenticationUseCase.apply {
            this.authCode = authCode
            codeVerifier = AuthenticationHelper.requireCodeVerifier()
        }
        // launchIn ties collection to viewModelScope, so it stops when the ViewModel is cleared.
        authenticationUseCase.observe()
            .onEach { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        updateState {
                            it.withState(LoadState.Loading)
                        }
                    }

                    is Resource.Success -> {
                        navigator.account.navigateToClubScreen(
                            popMode = AppNavigator.PopMode.PopToDirectionAndReplace
                        )
                    }

                    is Resource.Error -> {
                        updateState {
                            it.withState(LoadState.Error)
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }

    companion object {
        private const val TAG = "AuthenticationScreenViewModel"
    }
}
