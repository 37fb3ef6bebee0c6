/*
 * Implements PoiNavigator on one NavController. Each call builds the matching serializable route
 * and hands it to navigateWithPopMode, passing popMode and onlyIfResumed through unchanged.
 */
package app.navigation.routes

import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.PoiNavigator
import app.navigation5.navigateWithPopMode

class AppRouteNavigator(
  private val navController: NavController
) : PoiNavigator {

  /**
   * The brivaRo id becomes the route's only argument.
   */
  override fun navigateToActivateBrivaRo(
    brivaRoId: String,
    popMode: AppNavigator.PopMode,
    onlyIfResumed: Boolean
  ) {
    navController.navigateWithPopMode(
      ActivateBrivaRoRoute(brivaRoId),
      popMode,
      onlyIfResumed
    )
  }

  override fun navigateToOpeningHours(
    popMode: AppNavigator.PopMode,
    onlyIfResumed: Boolean
  ) {
    navController.navigateWithPopMode(
      OpeningHoursRoute,
      popMode,
      onlyIfResumed
    )
  }

  override fun navigateToPoiDetail(
    poiId: String,
    isMapContext: Boolean,
    popMode: AppNavigator.PopMode,
    onlyIfResumed: Boolean
  ) {
    // The isMapContext argument is carried into the route's isInMapContext field.
    navController.navigateWithPopMode(
      PoiDetailRoute(
        poiId = poiId,
        isInMapContext = isMapContext
      ),
      popMode,
      onlyIfResumed
    )
  }
}
