/*
 * Holds four content lambdas, one per logout screen, and each ignores its animation scope and back
 * stack entry. The private composable helper returns its argument unchanged and only gives each
 * lambda the @Composable receiver type without writing that type out at every property.
 */
package logout

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.logout.AppUpdateRequiredScreen
import app.logout.FetchAnonymousUserErrorScreen
import app.logout.FetchAnonymousUserLoadingScreen
import app.logout.ImplicitLogoutScreen

object LogoutComposables {

    val ImplicitLogoutContent = composable { ImplicitLogoutScreen() }

    val FetchAnonymousUserErrorContent = composable { FetchAnonymousUserErrorScreen() }

    val FetchAnonymousUserLoadingContent = composable { FetchAnonymousUserLoadingScreen() }

    val AppUpdateRequiredContent = composable { AppUpdateRequiredScreen() }
}

// Destination content as navigation-compose's composable<T>(content = ...) takes it
private fun composable(
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content
