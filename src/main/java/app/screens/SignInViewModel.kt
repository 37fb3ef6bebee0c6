/*
 * Base view model for the login-link email form. Subclasses supply the launch source, the tracker,
 * back navigation and the request itself. Email edits store the raw text. A submit clears any old
 * error, tracks an event and validates the trimmed email. It then either sets the invalid-email
 * error or passes the trimmed address to requestLoginLink.
 */
package app.screens

import app.analytics.login.UserLoginEvent
import app.analytics.login.UserRequestLoginLinkEvent
import tracking.Tracker
import Ve.EmailValidator
import app.core.ui.LoadState
import app.core.ui.R
import app.core.ui.StateViewModel
import Ve.ValidationResult

abstract class SignInViewModel :
    StateViewModel<SignInViewModel.ViewState, SignInViewModel.SignInIntent>() {
    abstract val launchSource: UserLoginEvent.UserLoginOrigin
    abstract val analytics: Tracker

    abstract fun navigateBack()

    open fun onIntent(intent: SignInIntent) {
        when (intent) {
            SignInIntent.NavigateBack -> navigateBack()
            SignInIntent.SubmitForm -> {
                // Clearing first means a resubmission that passes validation doesn't keep showing
                // the previous error.
                updateState { it.copy(errorResId = null) }
                // The request event is tracked on every submit, including ones that fail
                // validation.
                analytics.trackProviderEvent(UserRequestLoginLinkEvent())
                val email = currentState.email.trim()
                if (!email.isValidEmail()) {
                    updateState { it.copy(errorResId = R.string.authorize_form_invalidEmail) }
                    return
                } else {
                    requestLoginLink(email)
                }
            }

            is SignInIntent.CommitEmail -> updateState { it.copy(email = intent.value) }
        }
    }

    abstract fun requestLoginLink(email: String)


    private fun String.isValidEmail(): Boolean {
        return (EmailValidator().validate(this) is ValidationResult.Valid)
    }

    /**
     * Focus is requested on open for every launch source except StartUp.
     */
    override fun createInitialState() =
        ViewState(focusTextField = launchSource != UserLoginEvent.UserLoginOrigin.StartUp)

    sealed class SignInIntent {
        data object NavigateBack : SignInIntent()
        data object SubmitForm : SignInIntent()
        data class CommitEmail(val value: String) : SignInIntent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val email: String = "",
        val errorResId: Int? = null,
        val isProgressBarVisible: Boolean = false,
        val focusTextField: Boolean = true,
    )
}
