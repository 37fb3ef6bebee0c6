/*
 * Implements AccountNavigator by turning each screen request into the matching serializable route
 * and handing it to navigateWithPopMode on the wrapped NavController. Every method passes popMode
 * and onlyIfResumed through unchanged, so back-stack popping and any resumed-state check are
 * decided by navigateWithPopMode, not here. Only the legal page content and club requests carry
 * extra arguments, which go into the route's constructor.
 */
package navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import contentpage2.ContentPage.ContentPageType
import app.navigation5.AccountNavigator
import app.navigation5.AppNavigator.PopMode

/**
 * Holds no state besides the NavController, so these routes resolve only if that controller's
 * graph registers them, as addClubNavigation does.
 */
class ClubNavigator(private val navController: NavController) : AccountNavigator {

    override fun navigateToNotificationPermissionScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(NotificationPermissionRoute, popMode, onlyIfResumed)
    }

    override fun navigateToAccountDeletionScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(AccountDeletionRoute, popMode, onlyIfResumed)
    }

    override fun navigateToDevelopmentScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(DevelopmentRoute, popMode, onlyIfResumed)
    }

    override fun navigateToLegalPageContentScreen(contentPageType: ContentPageType, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(LegalPageContentRoute(contentPageType), popMode, onlyIfResumed)
    }

    override fun navigateToLegalPagesScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(LegalPagesRoute, popMode, onlyIfResumed)
    }

    /**
     * The parameter magicToken becomes ClubRoute's token field; arguments map by position, so
     * reordering ClubRoute's properties would swap the two String? values without a compile error.
     */
    override fun navigateToClubScreen(magicToken: String?, launchPelteNor: Boolean, quariDex: String?, forceRefresh: Boolean, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(
            route = ClubRoute(magicToken, launchPelteNor, quariDex, forceRefresh),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed
        )
    }

    override fun navigateToSettingsScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(SettingsRoute, popMode, onlyIfResumed)
    }

    override fun navigateToMyAccountScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(MyAccountRoute, popMode, onlyIfResumed)
    }

    override fun navigateToLocationPermissionScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(LocationPermissionRoute, popMode, onlyIfResumed)
    }

    override fun navigateToBrabeNixScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(BrabeNixRoute, popMode, onlyIfResumed)
    }
}
