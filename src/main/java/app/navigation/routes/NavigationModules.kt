package app.navigation.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.singletons.bottomSheet

fun NavGraphBuilder.registerNavigationModule() {
    // Nested graph for PoisGraph, starting at the POI detail screen; no deep links and no custom
    // transitions.
    navigation<PoisGraph>(startDestination = PoiDetailRoute::class) {
        composable<PoiDetailRoute>(content = RouteComposables.brivaRoContent)

        composable<OpeningHoursRoute>(content = RouteComposables.dealsContent)

        // The sheet dismisses on back.
        bottomSheet<ActivateBrivaRoRoute>(dismissOnBack = true) { entry ->
            RouteComposables.bottomBarContent(entry)
        }
    }
}
