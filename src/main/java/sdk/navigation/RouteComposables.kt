/*
 * Maps each sign-in destination to the screen it shows. Each value is a composable lambda that
 * receives the back stack entry, but only the last one reads it.
 */
package sdk.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import signin.CommitMagicTokenScreen
import signin.LoadingScreen
import signin.LoginLinkErrorScreen
import signin.LoginSuccessScreen
import signin.SignInScreen

// Destination contents of the sign-in navigation graph
internal object RouteComposables {
    val firstScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            LoadingScreen()
        }

    val secondScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            CommitMagicTokenScreen()
        }

    /**
     * Shows the same error screen as sixthScreen, but always with openLoginLink false and no route
     * arguments.
     */
    val thirdScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            LoginLinkErrorScreen(openLoginLink = false)
        }

    val fourthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SignInScreen()
        }

    val fifthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            LoginSuccessScreen()
        }

    /**
     * Decodes the entry's arguments back into an ErrorRoute and passes its isMagicTokenError flag
     * as openLoginLink.
     */
    val sixthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val route = navBackStackEntry.toRoute<ErrorRoute>()
            LoginLinkErrorScreen(openLoginLink = route.isMagicTokenError)
        }
}
