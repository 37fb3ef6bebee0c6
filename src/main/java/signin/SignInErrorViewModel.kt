package signin

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.login.UserRequestAgainLoginLinkEvent
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.user.usecase.CurrentUserUseCase
import sdk.navigation.ErrorRoute
import tracking.Tracker

/**
 * Error step of the sign-in graph. The route tells a failed link request (retry with the same
 * email) from a failed or expired magic link (request a new link) and from an account that is
 * already signed in (continue to the club).
 */
class SignInErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    currentUserUseCase: CurrentUserUseCase,
    private val tracker: Tracker,
    dispatchers: DispatcherProvider,
) : StateViewModel<SignInErrorViewModel.ViewState, SignInErrorViewModel.SignInErrorIntent>() {

    private val args: ErrorRoute = savedStateHandle.toRoute()

    override fun createInitialState() = when {
        args.isAlreadySignedIn -> ViewState(
            bodyResId = R.string.login_link_error_already_signed_in,
            primaryButtonLabelResId = R.string.login_link_error_continue,
        )
        args.isMagicTokenError -> ViewState(
            bodyResId = R.string.login_link_error_invalid_link,
            primaryButtonLabelResId = R.string.login_link_error_request_new_link,
            secondaryButtonLabelResId = R.string.login_link_error_close,
        )
        else -> ViewState(
            bodyResId = R.string.login_link_error_request_failed,
            primaryButtonLabelResId = R.string.login_link_error_retry,
            secondaryButtonLabelResId = R.string.login_link_error_close,
        )
    }

    fun handleIntent(intent: SignInErrorIntent) {
        when (intent) {
            SignInErrorIntent.HandleBackNavigation, SignInErrorIntent.OnSecondaryButtonClick -> navigator.navigateBack()
            SignInErrorIntent.OnPrimaryButtonClick -> onPrimary()
        }
    }

    private fun onPrimary() {
        if (args.isAlreadySignedIn) {
            navigator.account.navigateToClubScreen(popMode = PopMode.PopCurrent)
            return
        }
        tracker.trackProviderEvent(UserRequestAgainLoginLinkEvent())
        val email = args.email
        // A failed request is sent again for the same address; a bad link needs a new request.
        if (!args.isMagicTokenError && email != null) {
            navigator.signIn.navigateToEnterEmailScreen(args.origin, email, PopMode.PopCurrent, false)
        } else {
            navigator.signIn.navigateToSignInScreen(args.origin, PopMode.PopCurrent)
        }
    }

    data class ViewState(
        val bodyResId: Int,
        val primaryButtonLabelResId: Int,
        val secondaryButtonLabelResId: Int? = null,
    )

    sealed class SignInErrorIntent {
        data object HandleBackNavigation : SignInErrorIntent()
        data object OnPrimaryButtonClick : SignInErrorIntent()
        data object OnSecondaryButtonClick : SignInErrorIntent()
    }
}
