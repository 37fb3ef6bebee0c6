/*
 * Declares navigation to session and startup screens: logout, anonymous-user loading and error,
 * and required app update. Each method takes the usual PopMode and onlyIfResumed options.
 */
package app.navigation5

interface SessionNavigator {
    fun navigateToImplicitLogoutScreen(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToFetchAnonymousUserErrorScreen(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * signedOut is the only screen-specific argument here and defaults to false.
     */
    fun navigateToFetchAnonymousUserLoadingScreen(
        signedOut: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToAppUpdateRequiredScreen(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
