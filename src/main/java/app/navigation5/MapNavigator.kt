/*
 * Declares navigation to map-related screens. Every method takes a PopMode defaulting to
 * PopNothing and an onlyIfResumed flag defaulting to false, like the other navigator interfaces in
 * this package. Map and search screens share the PoiType and FilterItem filter types.
 */
package app.navigation5

import app.poi3.PoiType
import app.filterItems.model.FilterItem

interface MapNavigator {
    fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToLocationPermissionDelegateScreen(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Each filter argument defaults to null or false, so a bare call supplies no type filter,
     * filter items, poi ids or search query. What null means here is left to the implementation.
     */
    fun navigateToMapScreen(
        isNested: Boolean = false,
        typeFilter: List<PoiType>? = null,
        filterItems: List<FilterItem>? = null,
        poiIds: List<String>? = null,
        searchQuery: String? = null,
        likedPoisOnly: Boolean = false,
        resetPosition: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToMapSearchScreen(
        typeFilter: List<PoiType>? = null,
        filterItems: List<FilterItem>? = null,
        likedPoisOnly: Boolean = false,
        search: String? = null,
        isNested: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * A target id is required, unlike the map and search screens, whose arguments are all
     * optional.
     */
    fun navigateToMapDirectionsScreen(
        targetPoidId: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
