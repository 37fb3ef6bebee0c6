/*
 * Implements MapNavigator on top of one NavController. Each call wraps its arguments in a
 * serializable route object. It then hands that route to navigateWithPopMode, passing the caller's
 * popMode and onlyIfResumed through unchanged. The two map calls first pack their search arguments
 * into one PoiSearchFilters value, so the route carries them as a single field.
 */
package app.map.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.filterItems.model.FilterItem
import app.navigation5.MapNavigator
import app.navigation5.AppNavigator.PopMode
import app.poi3.PoiType
import app.search4.PoiSearchFilters

/**
 * All navigation goes through the injected controller, and the class keeps no other state.
 */
class MapRouteNavigator(private val navController: NavController) : MapNavigator {
    override fun navigateToActivateBrivaRoScreen(brivaRoId: String, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(ActivateBrivaRoRoute(brivaRoId), popMode, onlyIfResumed)
    }

    override fun navigateToLocationPermissionDelegateScreen(popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(route = LocationPermissionRoute, popMode, onlyIfResumed)
    }

    /**
     * PoiSearchFilters gets its arguments by position, so poiIds, typeFilter, filterItems,
     * searchQuery and likedPoisOnly must stay in that constructor's order. isNested and
     * resetPosition stay outside the filters, on MapRoute itself.
     */
    override fun navigateToMapScreen(isNested: Boolean, typeFilter: List<PoiType>?, filterItems: List<FilterItem>?, poiIds: List<String>?, searchQuery: String?, likedPoisOnly: Boolean, resetPosition: Boolean, popMode: PopMode, onlyIfResumed: Boolean) {
        val filters = PoiSearchFilters(poiIds, typeFilter, filterItems, searchQuery, likedPoisOnly)
        navController.navigateWithPopMode(route = MapRoute(isNested, resetPosition, filters), popMode, onlyIfResumed)
    }

    /**
     * Named arguments leave poiIds out, so the filters take that constructor's default for it, and
     * search is stored as searchQuery.
     */
    override fun navigateToMapSearchScreen(typeFilter: List<PoiType>?, filterItems: List<FilterItem>?, likedPoisOnly: Boolean, search: String?, isNested: Boolean, popMode: PopMode, onlyIfResumed: Boolean) {
        val filters = PoiSearchFilters(typeFilter = typeFilter, filterItems = filterItems, searchQuery = search, likedPoisOnly = likedPoisOnly)
        navController.navigateWithPopMode(route = MapSearchRoute(filters, isNested), popMode = popMode, onlyIfResumed = onlyIfResumed)
    }

    /**
     * The targetPoidId parameter becomes the route's targetPoiId.
     */
    override fun navigateToMapDirectionsScreen(targetPoidId: String, popMode: PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(MapDirectionsRoute(targetPoidId), popMode, onlyIfResumed)
    }
}
