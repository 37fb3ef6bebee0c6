/*
 * Declares the calls that open the sign-in screens. All but the token call take a nullable origin,
 * and all end with popMode and onlyIfResumed.
 */
package app.navigation5

interface SignInNavigator {
    fun navigateToSignInScreen(
        origin: String?,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * The error details default to 0, false, false and null, so a caller passes only the ones that
     * apply.
     */
    fun navigateToSignInErrorScreen(
        origin: String?,
        httpStatusCode: Int = 0,
        isMagicTokenError: Boolean = false,
        isAlreadySignedIn: Boolean = false,
        email: String? = null,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Unlike the other calls here, popMode and onlyIfResumed have no defaults, so every caller
     * must pass them; email is non-null.
     */
    fun navigateToEnterEmailScreen(
        origin: String?,
        email: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    )

    fun navigateToSignInSuccessScreen(
        origin: String?,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToCommitMagicTokenScreen(
        token: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * As in navigateToEnterEmailScreen, email is required and cannot be null.
     */
    fun navigateToSwitchToMailScreen(
        origin: String?,
        email: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
