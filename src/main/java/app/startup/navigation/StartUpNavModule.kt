/*
 * Registers the start-up flow as a nested navigation graph of three typed routes, each mapped to
 * the screen it composes.
 */
package app.startup.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.startup.StartUpErrorScreen
import app.startup.StartUpScreen
import app.startup.StartupRoute

// Nested start-up graph, beginning at StartUpRoute
fun NavGraphBuilder.startUpGraph() {
    // Entering the graph opens StartUpRoute, whose step defaults to MigrateV1 when none is given.
    navigation<StartUpGraph>(startDestination = StartUpRoute::class) {
        // The type map must be passed here to decode the StartUpStep enum from the route.
        composable<StartUpRoute>(typeMap = StartUpRoute.routes) { StartupRoute() }
        composable<StartUpErrorRoute>(typeMap = StartUpErrorRoute.typeMap) { StartUpErrorScreen() }
        composable<SignInRoute> { StartUpScreen() }
    }
}
