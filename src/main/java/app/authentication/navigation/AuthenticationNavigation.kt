/*
 * Registers a nested graph under AuthenticationGraph whose sole destination, AuthenticationRoute,
 * shows AuthenticationScreen.
 */
package app.authentication.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import authentication.AuthenticationScreen

internal fun NavGraphBuilder.addAuthenticationGraph() {
    // Navigating to AuthenticationGraph opens AuthenticationRoute first, as its start destination.
    navigation<AuthenticationGraph>(startDestination = AuthenticationRoute::class) {
        composable<AuthenticationRoute> {
            AuthenticationScreen()
        }
    }
}
