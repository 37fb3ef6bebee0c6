/*
 * Holds the composable bodies that navigation destinations render. Each body ignores its
 * NavBackStackEntry and shows one screen, so no route arguments reach the screens through these
 * lambdas.
 */
package app.map.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.map2.ActivateBrivaRoScreen
import app.location2.locationPermissionScreen
import app.map2.MapScreen
import directions.DirectionsScreen
import mapsearch.MapSearchScreen

object NavComposables {
    val brivaRoComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MapScreen()
    }
    val mapScreenComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MapSearchScreen()
    }
    val poiListComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DirectionsScreen()
    }
    val filterComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        locationPermissionScreen()
    }
    /**
     * Unlike the other four, this lambda has no AnimatedContentScope receiver and puts its screen
     * inside a Column.
     */
    val layoutComposable: @Composable (NavBackStackEntry) -> Unit = {
        Column {
            ActivateBrivaRoScreen()
        }
    }
}
