/*
 * Turns dashboard navigation requests into typed route objects and passes each one to the shared
 * navigateWithPopMode helper on the single wrapped NavController. Every method passes along the
 * caller's pop mode and resume flag unchanged.
 */
package app.dashboard.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.dashboard.model.DashboardMode
import app.navigation5.AppNavigator
import app.navigation5.DashboardNavigator
import app.navigation5.AppNavigator.PopMode

class DashboardNavigatorImpl(
    private val navController: NavController,
) : DashboardNavigator {
    override fun navigateToDashboardScreen(
        dashboardMode: DashboardMode,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        // The mode travels inside the route as its enum argument, which the graph's type map
        // encodes.
        navController.navigateWithPopMode(
            route = DashboardRoute(
                mode = dashboardMode,
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToTeasersScreen(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = TeasersRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        // The id is serialized into the route as its navigation argument.
        navController.navigateWithPopMode(
            route = ActivateBrivaRoRoute(
                brivaRoId = brivaRoId,
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }
}
