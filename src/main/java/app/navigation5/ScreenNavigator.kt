/*
 * Declares the calls that open the search, filter, filter-item selection, stores and activation
 * screens, passing each screen's inputs as parameters. Most inputs default to null, 0, false or an
 * empty list, so callers name only the ones they need. Every method ends with popMode (default
 * PopNothing) and onlyIfResumed (default false). The interface holds no state and sets no order of
 * calls.
 */
package app.navigation5

import app.core.ui.StringIds
import app.deals4.Deal
import app.poi3.PoiType
import app.filterItems.model.FilterItem
import tracking.Tracker

interface ScreenNavigator {
    /**
     * Its tags, validity, channel, types, restaurantIds, storeIds, searchQuery, likedPoisOnly and
     * memorisedDealsOnly match navigateToDealFilterScreen's, so one set of deal filters can go to
     * either call; this one adds screenName, title, placeholder, poiDealsTitle and miscPoiIds.
     */
    fun navigateToDealSearchScreen(
        initialStateEnabled: Boolean = false,
        screenName: Tracker.Screen = Tracker.Screen.DealListScreen,
        poiDealsTitle: String? = null,
        title: Int = 0,
        placeholder: Int = 0,
        tags: List<String>? = null,
        validity: Long? = null,
        channel: Deal.Channel? = null,
        types: List<Deal.DealKind>? = null,
        restaurantIds: List<String>? = null,
        storeIds: List<String>? = null,
        miscPoiIds: List<String>? = null,
        searchQuery: String? = null,
        likedPoisOnly: Boolean = false,
        memorisedDealsOnly: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Its typeFilter, filterItems, poiIds, searchQuery and likedPoisOnly match
     * navigateToPoiFilterScreen's; title and placeholder default to 0 here.
     */
    fun navigateToPoiSearchScreen(
        isInMapContext: Boolean = false,
        screenName: Tracker.Screen = Tracker.Screen.PoiListScreen,
        title: Int = 0,
        placeholder: Int = 0,
        typeFilter: List<PoiType>? = null,
        filterItems: List<FilterItem>? = null,
        poiIds: List<String>? = null,
        searchQuery: String? = null,
        likedPoisOnly: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Here title is a String, not an Int id, and title and filterItems have no default, so callers
     * must pass both; selectedFilterItemIds defaults to an empty list, not null.
     */
    fun navigateToFilterItemSelectionScreen(
        title: String,
        filterItems: List<FilterItem>,
        selectedFilterItemIds: List<String> = emptyList(),
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * The only method here whose title and placeholder default to StringIds values instead of 0.
     */
    fun navigateToGlobalSearchScreen(
        title: Int = StringIds.globalSearchTitle,
        placeholder: Int = StringIds.globalSearchPlaceholder,
        screenName: Tracker.Screen = Tracker.Screen.GlobalSearchScreen,
        initialStateEnabled: Boolean = false,
        searchQuery: String? = null,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToPoiFilterScreen(
        isInMapContext: Boolean = false,
        isSearchScreenSkipped: Boolean = false,
        typeFilter: List<PoiType>? = null,
        filterItems: List<FilterItem>? = null,
        poiIds: List<String>? = null,
        searchQuery: String? = null,
        likedPoisOnly: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Unlike navigateToDealSearchScreen, it takes no miscPoiIds, title or screenName, and adds
     * isInMapContext and isSearchScreenSkipped.
     */
    fun navigateToDealFilterScreen(
        isInMapContext: Boolean = false,
        isSearchScreenSkipped: Boolean = false,
        tags: List<String>? = null,
        validity: Long? = null,
        channel: Deal.Channel? = null,
        types: List<Deal.DealKind>? = null,
        restaurantIds: List<String>? = null,
        storeIds: List<String>? = null,
        searchQuery: String? = null,
        likedPoisOnly: Boolean = false,
        memorisedDealsOnly: Boolean = false,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * selectedStoreIds defaults to null, not an empty list.
     */
    fun navigateToStoresScreen(
        selectedStoreIds: List<String>? = null,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * brivaRoId has no default, so every caller must pass it.
     */
    fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
