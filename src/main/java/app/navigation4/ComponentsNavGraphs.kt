/*
 * Registers the components section as a nested graph keyed by ComponentsGraph, mapping each
 * serializable route class to the screen composable it shows.
 */
package app.navigation4

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import app.catalog.showcase.HtmlTextDemoScreen
import app.catalog.showcase.ListScreen
import app.catalog.showcase.ScrollScreen
import app.catalog.showcase.SearchScreen
import app.catalog.showcase.ShowScreen
import app.catalog.showcase.StatusScreen

fun NavGraphBuilder.buildNavGraph() {
    // Navigating to ComponentsGraph lands on ComponentsRoute, so SearchScreen is the section's
    // first screen.
    navigation<ComponentsGraph>(startDestination = ComponentsRoute::class) {
        // Components section screens
        composable<ComponentsRoute> {
            SearchScreen()
        }
        composable<DetailRoute> {
            ShowScreen()
        }
        composable<FormattersDemoRoute> {
            ListScreen()
        }
        composable<HtmlTextDemoRoute> {
            HtmlTextDemoScreen()
        }
        composable<StatusDemoRoute> {
            StatusScreen()
        }
        // This is the only destination here that reads its arguments: toRoute decodes the saved
        // state back into the route, and isShortContent becomes ScrollScreen's compact flag.
        composable<StickyButtonDemoRoute> { backStackEntry ->
            val route = backStackEntry.savedStateHandle.toRoute<StickyButtonDemoRoute>()
            ScrollScreen(
                compact = route.isShortContent,
            )
        }
    }
}
