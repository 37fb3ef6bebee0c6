/*
 * Drives sign-in started from start-up. It reads the route arguments from saved state, maps their
 * origin label to a UserLoginOrigin, and tracks a login event when created. It then either
 * navigates to the enter-email screen or goes back with a cancel result.
 */
package app.startup

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.login.UserLoginEvent
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.navigation5.AppNavigator
import app.screens.SignInViewModel
import app.startup.navigation.SignInRoute
import tracking.Tracker

class StartUpViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    override var analytics: Tracker,
) : SignInViewModel() {
    private val args: SignInRoute = savedStateHandle.toRoute<SignInRoute>()

    /**
     * The first entry whose label equals args.origin wins. If no entry matches, !! throws during
     * construction.
     */
    private val selectedItem: UserLoginOrigin = UserLoginOrigin.entries.find { it.label == args.origin }!!

    /**
     * Must stay below selectedItem, because property initializers and init blocks run in source
     * order and launchSource reads it.
     */
    init {
        analytics.trackProviderEvent(UserLoginEvent(launchSource))
    }

    override fun requestLoginLink(email: String) {
        // Passes the origin label on, so the enter-email screen receives the same launch source.
        navigator.signIn.navigateToEnterEmailScreen(launchSource.label, email, AppNavigator.PopMode.PopNothing, true)
    }

    override fun navigateBack() {
        // Returns true under the cancel result key, which is what the caller reads to know sign-in
        // was cancelled.
        navigator.navigateBackWithResult("START_UP.SIGN_IN_CANCEL_RESULT_KEY", true, true)
    }

    override val launchSource: UserLoginOrigin
        get() = selectedItem

    companion object
}
