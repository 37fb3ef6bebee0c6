/*
 * Declares the calls that open the start-up step, start-up error and sign-in screens.
 */
package app.navigation5

import app.startup2.StartUpStep

interface StartUpNavigator {
    /**
     * Same signature as SignInNavigator.navigateToSignInScreen, so one class can satisfy both
     * interfaces with a single method.
     */
    fun navigateToSignInScreen(
        origin: String?,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToStartUpScreen(
        startUpStep: StartUpStep,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * httpStatusCode has no default here, unlike in navigateToSignInErrorScreen.
     */
    fun navigateToStartUpErrorScreen(
        failedStartUpStep: StartUpStep,
        httpStatusCode: Int,
        notConnected: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
