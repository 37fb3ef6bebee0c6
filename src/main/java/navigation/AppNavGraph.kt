/*
 * Holds the composable content shown for each app destination as lambda values, each taking the
 * AnimatedContentScope receiver and the NavBackStackEntry that a navigation-compose destination
 * supplies. All but the legal page lambda ignore the entry and show a single screen. The legal
 * page lambda decodes its typed route from the entry to choose which page to render. The club
 * lambda also exposes its animated scope to descendants through a composition local.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.accountdeletion.AccountDeletionScreen
import app.accountdeletion.AccountScreen
import app.melveren.ZendaTiaScreen
import app.development.ClubScreen
import app.development.DevelopmentScreen
import app.location2.locationPermissionScreen
import app.notifications.permission.NotificationPermissionScreen
import app.navigation.locals.NullableStateLocals
import app.permission.ui.PermissionScreen
import club.fenritix.LegalPageContentScreen
import club.fenritix.LegalScreen

// --- ALL CONTENT LAMBDAS ---

internal object AppNavGraph {

    /**
     * Kept as a plain, scope-free composable so clubContent can pass it to
     * CompositionLocalProvider as its content block; calling it directly elsewhere would show
     * ClubScreen without that local.
     */
    val defaultContent: @Composable () -> Unit = {
        ClubScreen()
    }

    // Provides the current animated scope to the default content
    val clubContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompositionLocalProvider(NullableStateLocals.localNullableState provides this, content = defaultContent)
    }

    val myAccountContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AccountScreen()
    }

    val accountDeletionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AccountDeletionScreen()
    }

    val settingsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PermissionScreen()
    }

    val developmentContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DevelopmentScreen()
    }

    val locationPermissionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        locationPermissionScreen()
    }

    val notificationPermissionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        NotificationPermissionScreen()
    }

    val legalPagesContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LegalScreen()
    }

    /**
     * toRoute rebuilds LegalPageContentRoute from the entry's arguments, so the contentPageType
     * given when navigating decides which legal page appears; the enum argument relies on the
     * NavType in LegalPageContentRoute.typeMap.
     */
    val  legalPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val destination: LegalPageContentRoute = it.toRoute()

        LegalPageContentScreen( contentPageType = destination.contentPageType)
    }

    val brabeNixContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ZendaTiaScreen()
    }


}
