/*
 * Supplies the shared sign-in screen with navigation, analytics and the login origin read from the
 * SignInRoute arguments. On creation it logs a UserLoginEvent for that origin. Requesting a link
 * does not call a server here. Instead it moves to the enter-email screen with the typed address
 * and pops the current screen.
 */
package signin

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.login.UserLoginEvent
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.screens.SignInViewModel
import tracking.Tracker
import sdk.navigation.SignInRoute

/**
 * ViewModel for the RequestLoginLinkScreen.
 * Tracks the login origin and navigates to the EnterEmailScreen.
 */
public class RequestLoginLinkViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private var tracker: Tracker,
) : SignInViewModel() {

    private val args = savedStateHandle.toRoute<SignInRoute>()
    /**
     * The !! throws while the view model is built if no UserLoginOrigin label equals the route's
     * origin, so the route must carry a known label.
     */
    private var selectedRegion: UserLoginOrigin = UserLoginOrigin.entries.firstOrNull {
        it.label == args.origin
    }!!

    /**
     * The init block follows selectedRegion because initializers run top to bottom, so
     * launchSource already has a value when the event is built.
     */
    init {
        analytics.trackProviderEvent(UserLoginEvent(launchSource))
    }

    /**
     * Because onlyIfResumed is true, the navigation is requested only while the screen is resumed.
     */
    override fun requestLoginLink(email: String) {
        navigator.signIn.navigateToEnterEmailScreen(
            origin = launchSource.label,
            email = email,
            popMode = PopMode.PopCurrent,
            onlyIfResumed = true,
        )
    }

    override val launchSource: UserLoginOrigin
        get() = selectedRegion
    override val analytics: Tracker
        get() = tracker

    override fun navigateBack() {
        navigator.navigateBack()
    }
}
