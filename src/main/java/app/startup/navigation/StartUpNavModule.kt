package app.startup.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

// Nested start-up graph, beginning at StartUpRoute
fun NavGraphBuilder.startUpGraph() {
    navigation<StartUpGraph>(startDestination = StartUpRoute::class) {
        // Each route with an enum argument must pass its type map, or navigation cannot decode it.
        composable<StartUpRoute>(typeMap = StartUpRoute.routes) { StartUpScreen() }
        composable<StartUpErrorRoute>(typeMap = StartUpErrorRoute.routes) { StartUpErrorScreen() }
        composable<SignInRoute> { SignInScreen() }
    }
}
