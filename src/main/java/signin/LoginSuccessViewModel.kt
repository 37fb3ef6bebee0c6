/*
 * Handles the login success screen's only intent by navigating to the account settings screen. Its
 * view state holds just a load state, which nothing in this class changes.
 */
package signin

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode

public class LoginSuccessViewModel(
    private val navigator: AppNavigator,
) : StateViewModel<LoginSuccessViewModel.ViewState, LoginSuccessViewModel.LoginSuccessIntent>() {

    override fun createInitialState(): ViewState = ViewState()

    public fun dispatchIntent(intent: LoginSuccessIntent) {
        when (intent) {
            is LoginSuccessIntent.Done -> {
                // PopToDirectionAndReplace is passed as the pop mode, so the back stack changes
                // with this move as well.
                navigator.account.navigateToSettingsScreen(
                    popMode = PopMode.PopToDirectionAndReplace,
                )
            }
        }
    }

    /**
     * Done is the only subtype, so the when in dispatchIntent covers every case.
     */
    public sealed class LoginSuccessIntent {
        public data object Done : LoginSuccessIntent()
    }

    public data class ViewState(
        val state: LoadState = LoadState.Initial,
    )
}
