/*
 * Adds a nested graph, keyed by PlayServicesGraph, that opens on the loading route and also holds
 * the error route, whose enum argument is read through PlayServicesErrorRoute.typeMap.
 */
package navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

internal fun NavGraphBuilder.buildNavGraph() {
    navigation<PlayServicesGraph>(startDestination = PlayServicesLoadingRoute::class) {
        composable<PlayServicesLoadingRoute>(content = NavigationComposables.loadingRouteContent)

        composable<PlayServicesErrorRoute>(
            typeMap = PlayServicesErrorRoute.typeMap,
            content = NavigationComposables.errorRouteContent,
        )
    }
}
