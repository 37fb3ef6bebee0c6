/*
 * Shows the email from the SwitchToMailRoute arguments as screen state and handles a single back
 * intent. Where back leads depends on the route's origin: the StartUp label opens the dashboard
 * and clears the whole back stack, while any other origin just pops this screen.
 */
package signin

import app.analytics.login.UserLoginEvent
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import sdk.navigation.SwitchToMailRoute

class CheckEmailViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<CheckEmailViewModel.ViewState, CheckEmailViewModel.CheckEmailIntent>() {

    /**
     * Decoded once from the saved state; both the initial email and the back decision read it.
     */
    private val args: SwitchToMailRoute = savedStateHandle.toRoute()

    override fun createInitialState() = ViewState(email = args.email)

    fun handleIntent(intent: CheckEmailIntent) {
        when (intent) {
            is CheckEmailIntent.NavigateBack -> when (args.origin) {
                // A plain string comparison, so any origin that does not equal this label falls
                // through to the normal back branch.
                UserLoginEvent.UserLoginOrigin.StartUp.label -> {
                    navigator.dashboard.navigateToDashboardScreen(
                        popMode = PopMode.PopEverything,
                    )
                }

                else -> navigator.navigateBack(onlyIfResumed = true)
            }
        }
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val email: String = "",
    )

    sealed class CheckEmailIntent {
        data object NavigateBack : CheckEmailIntent()
    }
}
