/*
 * Declares commands that navigate to error or loading screens; errorCode defaults to zero and
 * popMode to PopNothing.
 */
package app.navigation5

interface ErrorNavigator {

    fun navigateToError(
        errorCode: Int = 0,
        errorType: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToLoading(popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing, onlyIfResumed: Boolean = false)
}
