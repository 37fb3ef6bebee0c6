/*
 * Implements the shared start-up navigator by turning each request into a typed route. Each route
 * is handed to navigateWithPopMode on the wrapped NavController, together with the caller's pop
 * mode and onlyIfResumed flag.
 */
package app.startup.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.startup2.StartUpStep

class StartUpNavigator(private val navController: NavController) : app.navigation5.StartUpNavigator {

    /**
     * A null origin is passed through to SignInRoute unchanged.
     */
    override fun navigateToSignInScreen(
        origin: String?,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(SignInRoute(origin), popMode, onlyIfResumed)
    }

    override fun navigateToStartUpScreen(startUpStep: StartUpStep, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(StartUpRoute(startUpStep), popMode, onlyIfResumed)
    }

    override fun navigateToStartUpErrorScreen(
            failedStartUpStep: StartUpStep,
            httpStatusCode: Int,
            notConnected: Boolean,
            popMode: PopMode,
            onlyIfResumed: Boolean
    ) {
        // The failed step, status code and connection flag are copied into the route by name, so
        // the error route's defaults never apply on this path.
        navController.navigateWithPopMode(
                StartUpErrorRoute(
                        failedStartUpStep = failedStartUpStep,
                        httpStatusCode = httpStatusCode,
                        notConnected = notConnected
                ), popMode, onlyIfResumed)
    }
}
