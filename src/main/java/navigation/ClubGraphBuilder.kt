package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Every route ClubNavigator targets needs a destination here. Navigating to a route that isn't
 * registered fails.
 */
fun NavGraphBuilder.addClubNavigation() {

        // Nested club graph whose start destination is ClubRoute
        navigation<ClubGraph>(startDestination = ClubRoute::class) {
            composable<ClubRoute> { AppNavGraph.clubContent(it) }
        }

        composable<MyAccountRoute> { AppNavGraph.myAccountContent(it) }

        composable<AccountDeletionRoute> { AppNavGraph.accountDeletionContent(it) }
        composable<SettingsRoute> { AppNavGraph.settingsContent(it) }
        composable<DevelopmentRoute> { AppNavGraph.developmentContent(it) }
        composable<NotificationPermissionRoute> { AppNavGraph.notificationPermissionContent(it) }
        composable<LocationPermissionRoute> { AppNavGraph.locationPermissionContent(it) }
        composable<LegalPagesRoute> { AppNavGraph.legalPagesContent(it) }
        // The type map tells navigation how to encode this route's non-primitive argument.
        composable<LegalPageContentRoute>(typeMap = LegalPageContentRoute.typeMap) { AppNavGraph.legalPageContent(it) }
        composable<BrabeNixRoute> { AppNavGraph.brabeNixContent(it) }

}
