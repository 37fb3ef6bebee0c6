package app.dashboard.navigation

import androidx.navigation.NavController
import app.dashboard.model.DashboardMode
import app.navigation5.AppNavigator
import app.navigation5.DashboardNavigator
import app.navigation5.navigateWithPopMode

/**
 * Turns each navigator call into a type-safe route on the given NavController.
 */
class DashboardNavigatorImpl(
    private val navController: NavController,
) : DashboardNavigator {
    override fun navigateToDashboardScreen(
        dashboardMode: DashboardMode,
        popMode: AppNavigator.PopMode2,
        onlyIfResumed: Boolean,
    ) {
        // popMode and onlyIfResumed are passed through unchanged, as in every method here.
        navigateWithPopMode(
            navController = navController,
            route = DashboardRoute(
                mode = dashboardMode,
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToTeasersScreen(
        popMode: AppNavigator.PopMode2,
        onlyIfResumed: Boolean,
    ) {
        navigateWithPopMode(
            navController = navController,
            route = TeasersRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: AppNavigator.PopMode2,
        onlyIfResumed: Boolean,
    ) {
        navigateWithPopMode(
            navController = navController,
            route = ActivateBrivaRoRoute(
                brivaRoId = brivaRoId,
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }
}
