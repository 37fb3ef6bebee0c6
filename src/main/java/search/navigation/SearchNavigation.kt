/*
 * Registers the search navigation graph under SearchGraph, opening on SearchRoute. Two
 * destinations use composable and three use bottomSheet, each with its route's type map so
 * custom-typed arguments decode. ActivateBrivaRoRoute passes an empty type map, so it needs no
 * custom argument types.
 */
package search.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.singletons.bottomSheet

/**
 * Extension on NavGraphBuilder, so it is called inside the block that builds a navigation graph.
 */
fun NavGraphBuilder.registerNavigation() {
    // startDestination names SearchRoute by class, so SearchRoute must be registered inside this
    // block.
    navigation<SearchGraph>(
        startDestination = SearchRoute::class,
    ) {
        // 1. basic route
        composable<SearchRoute>(SearchRoute.typeMap, content = ComposableSingletons.searchScreenContent)

        // 2. filter route
        composable<FilterRoute>(FilterRoute.typeMap, content = ComposableSingletons.filterScreenContent)

        // 3. filter item selection route
        bottomSheet<FilterItemSelectionRoute>(
            typeMap = FilterItemSelectionRoute.typeMap,
            dismissOnBack = true,
            content = ComposableSingletons.filterItemSelectionScreenContent,
        )

        // 4. store route
        bottomSheet<StoresRoute>(
            typeMap = StoresRoute.typeMap,
            dismissOnBack = true,
            content = ComposableSingletons.storesScreenContent,
        )

        // 5. shopping pass activation route
        bottomSheet<ActivateBrivaRoRoute>(
            typeMap = emptyMap(),
            dismissOnBack = true,
            content = ComposableSingletons.activateBrivaRoScreenContent,
        )
    }
}
