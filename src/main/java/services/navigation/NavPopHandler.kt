/*
 * Navigator that sends the app to the services screen through the shared pop-mode navigation
 * helper.
 */
package services.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.navigation5.AppNavigator.PopMode
import app.navigation5.ServicesNavigator

class NavPopHandler(
    private val navController: NavController
) : ServicesNavigator {

    /**
     * Always targets ServicesRoute and passes popMode and onlyIfResumed through unchanged.
     */
    override fun navigateToServicesScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(
            ServicesRoute,
            popMode,
            onlyIfResumed
        )
    }
}
