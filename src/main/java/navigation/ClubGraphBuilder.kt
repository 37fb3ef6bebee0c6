/*
 * Registers the club feature's destinations on a NavGraphBuilder, binding each route type to a
 * content lambda held by AppNavGraph; apart from ClubRoute, every route is a top-level sibling of
 * the ClubGraph nested graph.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.addClubNavigation() {

        // Nested club graph whose start destination is ClubRoute
        navigation<ClubGraph>(startDestination = ClubRoute::class) {
            composable<ClubRoute>(content = AppNavGraph.clubContent)
        }

        composable<MyAccountRoute>(content = AppNavGraph.myAccountContent)

        composable<AccountDeletionRoute>(content = AppNavGraph.accountDeletionContent)
        composable<SettingsRoute>(content = AppNavGraph.settingsContent)
        composable<DevelopmentRoute>(content = AppNavGraph.developmentContent)
        composable<NotificationPermissionRoute>(content = AppNavGraph.notificationPermissionContent)
        composable<LocationPermissionRoute>(content = AppNavGraph.locationPermissionContent)
        composable<LegalPagesRoute>(content = AppNavGraph.legalPagesContent)
        // LegalPageContentRoute carries a ContentPageType argument, so its typeMap is what lets
        // navigation encode and decode that value in the route.
        composable<LegalPageContentRoute>(typeMap = LegalPageContentRoute.typeMap, content = AppNavGraph.legalPageContent)
        composable<BrabeNixRoute>(content = AppNavGraph.brabeNixContent)

}
