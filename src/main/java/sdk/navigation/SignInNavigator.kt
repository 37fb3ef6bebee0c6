/*
 * Implements the app's sign-in navigator over a NavController. Each method packs its arguments
 * into a serializable route object and passes that route, the pop mode and the resume flag to
 * navigateWithPopMode. The class keeps no state besides the controller, so calls can come in any
 * order.
 */
package sdk.navigation

import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.navigateWithPopMode

class SignInNavigator(private val navController: NavController) : app.navigation5.SignInNavigator {
    override fun navigateToSignInScreen(
        origin: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        val route = SignInRoute(origin)
        // A null origin is passed into the route unchanged.
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }

    override fun navigateToSignInErrorScreen(
        origin: String?,
        httpStatusCode: Int,
        isMagicTokenError: Boolean,
        isAlreadySignedIn: Boolean,
        email: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        // The status code, already-signed-in flag and email travel in the route, but sixthScreen
        // in RouteComposables reads only isMagicTokenError.
        val route = ErrorRoute(
            origin = origin,
            httpStatusCode = httpStatusCode,
            isMagicTokenError = isMagicTokenError,
            isAlreadySignedIn = isAlreadySignedIn,
            email = email
        )
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }

    override fun navigateToEnterEmailScreen(
        origin: String?,
        email: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        val route = LoadingRoute(
            origin = origin,
            email = email
        )
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }

    override fun navigateToSignInSuccessScreen(
        origin: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        val route = SignInSuccessRoute(origin)
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }

    override fun navigateToCommitMagicTokenScreen(
        token: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        // Unlike every other route built here, this one carries no origin, only the token.
        val route = CommitMagicTokenRoute(token)
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }

    override fun navigateToSwitchToMailScreen(
        origin: String?,
        email: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        val route = SwitchToMailRoute(
            origin = origin,
            email = email
        )
        navController.navigateWithPopMode(route, popMode, onlyIfResumed)
    }
}
