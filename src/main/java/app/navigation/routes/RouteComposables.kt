/*
 * Holds three composable destination lambdas for navigation. Each ignores the NavBackStackEntry it
 * receives and shows one screen, and the bottom bar lambda wraps its screen in a Column.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.openinghours.OpeningHoursScreen
import app.poi.ActivateBrivaRoScreen
import app.poi.PoiDetailScreen

object RouteComposables {
  val brivaRoContent: @Composable
  (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    PoiDetailScreen()
  }

  val dealsContent: @Composable
  (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    OpeningHoursScreen()
  }

  val bottomBarContent: @Composable
  ((entry: NavBackStackEntry) -> Unit) = {
    Column {
      ActivateBrivaRoScreen()
    }
  }
}
