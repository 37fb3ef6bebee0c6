/*
 * Holds the composable content shown for the services destination.
 */
package services.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import services.ServicesScreen

object RouteComposables {
    /**
     * Ignores both the back stack entry and the animation scope and always renders ServicesScreen.
     */
    val servicesContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ServicesScreen()
    }
}
