package services.navigation

import androidx.navigation.NavController
import app.navigation5.NavigationOptions.PopMode
import app.navigation5.ServicesNavigator
import app.navigation5.navigateWithPopMode

class NavPopHandler(
    private val navController: NavController
) : ServicesNavigator {

    override fun navigateToServicesScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        // Always targets ServicesRoute; popMode and onlyIfResumed are passed on unchanged.
        navController.navigateWithPopMode(
            ServicesRoute,
            popMode,
            onlyIfResumed
        )
    }
}
