/*
 * Builds the dashboard navigation graph: navigating to DashboardGraph opens DashboardRoute first,
 * with the teasers and BrivaRo activation routes alongside it.
 */
package app.dashboard.navigation

import androidx.compose.foundation.layout.Column
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.singletons.bottomSheet
import app.dashboard.ActivateBrivaRoScreen
import app.dashboard.DashboardScreen
import app.dashboard.TeasersScreen

fun NavGraphBuilder.registerDashboardNavigation() {
    navigation<DashboardGraph>(startDestination = DashboardRoute::class) {
        // The type map is required because DashboardRoute holds an enum argument that needs its
        // registered NavType.
        composable<DashboardRoute>(
            typeMap = DashboardRoute.registeredTypes,
        ) {
            DashboardScreen()
        }
        composable<TeasersRoute> {
            TeasersScreen()
        }
        bottomSheet<ActivateBrivaRoRoute> {
            Column {
                ActivateBrivaRoScreen()
            }
        }
    }
}
