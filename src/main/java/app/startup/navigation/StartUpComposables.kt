/*
 * Binds each start-up navigation destination to the composable it shows. Every lambda ignores its
 * NavBackStackEntry, so no route arguments are read here; the sign-in destination renders
 * StartUpScreen.
 */
package app.startup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.startup.StartUpErrorScreen
import app.startup.StartUpScreen
import app.startup.StartupRoute

object StartUpComposables {
    val startUpDestination: @Composable (AnimatedContentScope.(NavBackStackEntry) ->Unit) = { StartupRoute() }
    val signInDestination: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { StartUpScreen() }
    val errorDestination: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { StartUpErrorScreen() }
}
