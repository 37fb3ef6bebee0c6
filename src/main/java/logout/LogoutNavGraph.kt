package logout

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Session-end destinations (forced logout, anonymous-user fetch, required app update), nested
 * under LogoutGraph; LogoutNavigator navigates to each route directly.
 */
fun NavGraphBuilder.addLogoutGraph() {
    navigation<LogoutGraph>(startDestination = ImplicitLogoutRoute::class) {
        composable<ImplicitLogoutRoute>(content = LogoutComposables.ImplicitLogoutContent)
        composable<FetchAnonymousUserErrorRoute>(content = LogoutComposables.FetchAnonymousUserErrorContent)
        composable<FetchAnonymousUserLoadingRoute>(content = LogoutComposables.FetchAnonymousUserLoadingContent)
        composable<AppUpdateRequiredRoute>(content = LogoutComposables.AppUpdateRequiredContent)
    }
}
