package logout

import app.logout.AppUpdateRequiredScreen
import app.logout.FetchAnonymousUserErrorScreen
import app.logout.FetchAnonymousUserLoadingScreen
import app.logout.ImplicitLogoutScreen

/**
 * Holds the content for each logout screen, one value per route.
 */
object LogoutComposables {

    val ImplicitLogoutContent = composable { ImplicitLogoutScreen() }

    val FetchAnonymousUserErrorContent = composable { FetchAnonymousUserErrorScreen() }

    val FetchAnonymousUserLoadingContent = composable { FetchAnonymousUserLoadingScreen() }

    val AppUpdateRequiredContent = composable { AppUpdateRequiredScreen() }
}
