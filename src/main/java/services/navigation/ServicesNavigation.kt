/*
 * Adds a nested graph keyed by ServicesGraph whose only destination, ServicesRoute, is also its
 * start destination and renders RouteComposables.servicesContent.
 */
package services.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

internal fun NavGraphBuilder.registerServicesGraph() {
    navigation<ServicesGraph>(startDestination = ServicesRoute::class) {
        composable<ServicesRoute>(
            content = RouteComposables.servicesContent
        )
    }
}
