/*
 * Holds one composable lambda per search destination, each taking a back stack entry and drawing
 * its screen without reading that entry. The search and filter lambdas run with
 * AnimatedContentScope as receiver, while the other three take only the entry. All are
 * object-level values, so the same lambda is reused each time its destination is shown.
 */
package search.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.search2.ActivateBrivaRoScreen
import app.search2.SearchScreen
import search.filter.FilterItemSelectionScreen
import search.filter.FilterScreen
import search.filter.StoresScreen

internal object ComposableSingletons {

    val searchScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SearchScreen()
    }
    val filterScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FilterScreen()
    }
    val filterItemSelectionScreenContent: @Composable (NavBackStackEntry) -> Unit = { _ ->
        FilterItemSelectionScreen()
    }
    val storesScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        StoresScreen()
    }
    /**
     * The activation screen is the only one placed inside a Column.
     */
    val activateBrivaRoScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        Column {
            ActivateBrivaRoScreen()
        }
    }
}
