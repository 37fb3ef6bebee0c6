/*
 * Implements SessionNavigator by handing each logout route to the NavController through
 * navigateWithPopMode, passing popMode and onlyIfResumed through unchanged.
 */
package logout

import androidx.navigation.NavController
import app.navigation5.AppNavigator.PopMode
import app.navigation5.SessionNavigator
import app.navigation5.navigateWithPopMode

class LogoutNavigator(
    private val navController: NavController,
) : SessionNavigator {
    override fun navigateToImplicitLogoutScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(
            route = ImplicitLogoutRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToFetchAnonymousUserErrorScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(
            route = FetchAnonymousUserErrorRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToFetchAnonymousUserLoadingScreen(
        signedOut: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        // signedOut travels inside the serializable route, so the destination receives it as a
        // navigation argument.
        navController.navigateWithPopMode(
            route = FetchAnonymousUserLoadingRoute(signedOut = signedOut),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToAppUpdateRequiredScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        // logoutInProgress is a file-level flag shared by all instances; once it is set here,
        // later calls to this method do nothing, while the other three methods navigate on every
        // call.
        if (logoutInProgress.not()) {
            logoutInProgress = true

            navController.navigateWithPopMode(
                route = AppUpdateRequiredRoute,
                popMode = popMode,
                onlyIfResumed = onlyIfResumed,
            )
        }
    }
}
