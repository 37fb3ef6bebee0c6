/*
 * Starts sign-in for the address in LoadingRoute as soon as the view model is created, and turns
 * the result into navigation. The use case's flow runs on the default dispatcher, passes through
 * withMinimumDuration, and is collected in viewModelScope until the view model is cleared. Loading
 * emissions are ignored. Success goes to the switch-to-mail screen and an error goes to the
 * sign-in error screen, and both pop this screen. The view state only carries the indicator string
 * ids, and their count sets the minimum duration.
 */
package signin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.Resource
import app.core.withMinimumDuration
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.user.usecase.SignInBase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sdk.navigation.LoadingRoute

/**
 * ViewModel for the sign-in loading screen; observes the sign-in result and navigates on success or error.
 */
public class SignInLoadingScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val signInUseCase: SignInBase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<SignInLoadingScreenViewModel.ViewState, Any>() {

    private val args: LoadingRoute = savedStateHandle.toRoute<LoadingRoute>()

    init {
        // The email is assigned before observe() is called, so the use case has it set when the
        // flow is built.
        signInUseCase.email = args.email
        // With the three default indicator texts, the minimum duration is 3 × 2000 = 6000 ms.
        signInUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            // Two seconds per indicator text
            .withMinimumDuration(currentState.indicatorText.size * 2000L)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Still loading
                    }
                    is Resource.Success -> {
                        navigator.signIn.navigateToSwitchToMailScreen(
                            origin = args.origin,
                            email = args.email,
                            popMode = PopMode.PopCurrent,
                        )
                    }
                    is Resource.Error -> {
                        // A missing status code is passed on as 0.
                        navigator.signIn.navigateToSignInErrorScreen(
                            origin = args.origin,
                            httpStatusCode = result.statusCode ?: 0,
                            email = args.email,
                            popMode = PopMode.PopCurrent,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): ViewState = ViewState()

    /**
     * Adding or removing an indicator id also changes the minimum duration by 2000 ms.
     */
    public data class ViewState(
        val state: LoadState = LoadState.Initial,
        val indicatorText: List<Int> = listOf(
            R.string.sign_in_loading_indicator_1,
            R.string.sign_in_loading_indicator_2,
            R.string.sign_in_loading_indicator_3,
        ),
    )
}
