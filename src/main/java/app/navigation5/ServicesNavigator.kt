/*
 * Declares one call that opens the services screen; both arguments have defaults.
 */
package app.navigation5

interface ServicesNavigator {
    fun navigateToServicesScreen(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
