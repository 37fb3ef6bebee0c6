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
     * Throws NullPointerException when args.origin matches no UserLoginOrigin label, so the route
     * must always carry a known label.
     */
    private val selectedItem: UserLoginOrigin = UserLoginOrigin.entries.find { it.label == args.origin }!!

    /**
     * Must stay below selectedItem, because property initializers and init blocks run in source
     * order and getLaunchSource() reads it.
     */
    init {
        analytics.track(UserLoginEvent(getLaunchSource()))
    }

    override fun requestLoginLink(email: String) {
        navigator.signIn.openSignIn(getLaunchSource().label, email, AppNavigator.BackStackOption.Default, true)
    }

    override fun navigateBack() {
        navigator.navigateBackWithResult("START_UP.SIGN_IN_CANCEL_RESULT_KEY", true, true)
    }

    override fun getLaunchSource(): UserLoginOrigin {
        return selectedItem
    }

    companion object
}
