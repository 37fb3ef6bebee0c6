/*
 * Implements ScreenNavigator by turning each navigation request into a typed route object and
 * handing it to navigateWithPopMode on the wrapped NavController. Every method forwards popMode
 * and onlyIfResumed unchanged, so back-stack handling and any resume check happen in that helper,
 * not here. Loose filter parameters are packed into DealSearchFilters, PoiSearchFilters or
 * GlobalSearchFilters. Several entry points share FilterRoute or SearchRoute and differ only in
 * which filter object they pass and which route fields they set.
 */
package search.navigation

import androidx.navigation.NavController
import app.deals4.Deal
import app.navigation5.AppNavigator.PopMode
import app.navigation5.ScreenNavigator
import app.navigation5.navigateWithPopMode
import app.poi3.PoiType
import app.search4.DealSearchFilters
import app.search4.GlobalSearchFilters
import app.search4.PoiSearchFilters
import search.filter.FilterItemScreenArgs
import search.filter.StoresScreenArgs
import tracking.Tracker.Screen
import app.filterItems.model.FilterItem

/**
 * Holds only the controller passed in and keeps no record of earlier navigations, so each call
 * stands on its own.
 */
internal class SearchNavigatorImpl(private val navController: NavController) : ScreenNavigator {

    override fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            route = ActivateBrivaRoRoute(brivaRoId = brivaRoId),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed
        )
    }

    /**
     * A null selectedStoreIds is passed into StoresScreenArgs as is; the route holds that args
     * object rather than the list.
     */
    override fun navigateToStoresScreen(
        selectedStoreIds: List<String>?,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            route = StoresRoute(StoresScreenArgs(selectedStoreIds)),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed
        )
    }

    /**
     * Builds a FilterRoute around DealSearchFilters. Unlike navigateToDealSearchScreen it has no
     * miscPoiIds parameter, so that field takes the default DealSearchFilters declares.
     */
    override fun navigateToDealFilterScreen(
        isInMapContext: Boolean,
        isSearchScreenSkipped: Boolean,
        tags: List<String>?,
        validity: Long?,
        channel: Deal.Channel?,
        types: List<Deal.DealKind>?,
        restaurantIds: List<String>?,
        storeIds: List<String>?,
        searchQuery: String?,
        likedPoisOnly: Boolean,
        memorisedDealsOnly: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            route = FilterRoute(
                isSearchScreenSkipped = isSearchScreenSkipped,
                isInMapContext = isInMapContext,
                searchFilters = DealSearchFilters(
                    tags = tags,
                    validity = validity,
                    channel = channel,
                    types = types,
                    restaurantIds = restaurantIds,
                    storeIds = storeIds,
                    memorisedDealsOnly = memorisedDealsOnly,
                    searchQuery = searchQuery,
                    likedPoisOnly = likedPoisOnly
                )
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Uses the same FilterRoute as the deal variant but with PoiSearchFilters, so one route type
     * serves both deal and POI filtering, told apart only by the filter object's type.
     */
    override fun navigateToPoiFilterScreen(
        isInMapContext: Boolean,
        isSearchScreenSkipped: Boolean,
        typeFilter: List<PoiType>?,
        filterItems: List<FilterItem>?,
        poiIds: List<String>?,
        searchQuery: String?,
        likedPoisOnly: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            route = FilterRoute(
                isSearchScreenSkipped = isSearchScreenSkipped,
                isInMapContext = isInMapContext,
                searchFilters = PoiSearchFilters(
                    poiIds = poiIds,
                    typeFilter = typeFilter,
                    filterItems = filterItems,
                    searchQuery = searchQuery,
                    likedPoisOnly = likedPoisOnly
                )
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Does not pass isInMapContext or poiDealsTitle, so SearchRoute uses its defaults for both.
     */
    override fun navigateToGlobalSearchScreen(
        title: Int,
        placeholder: Int,
        screenName: Screen,
        initialStateEnabled: Boolean,
        searchQuery: String?,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // A global search carries nothing but the query; title and placeholder stay as the Int
        // values the caller gives.
        val searchFilters = GlobalSearchFilters(searchQuery = searchQuery)
        navController.navigateWithPopMode(
            route = SearchRoute(
                screenName = screenName,
                title = title,
                placeholder = placeholder,
                initialStateEnabled = initialStateEnabled,
                searchFilters = searchFilters
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Unlike the other methods, this one takes non-null lists. The FilterItemScreenArgs built here
     * travel as JSON through FilterItemSelectionRoute's type map, so every FilterItem must be
     * serializable by kotlinx. The caller's selectedFilterItemIds are stored under the name
     * selectedIds.
     */
    override fun navigateToFilterItemSelectionScreen(
        title: String,
        filterItems: List<FilterItem>,
        selectedFilterItemIds: List<String>,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            route = FilterItemSelectionRoute(
                filterItemScreenArgs = FilterItemScreenArgs(
                    title = title,
                    filterItems = filterItems,
                    selectedIds = selectedFilterItemIds
                )
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Passes isInMapContext but not initialStateEnabled, which falls back to SearchRoute's
     * default.
     */
    override fun navigateToPoiSearchScreen(
        isInMapContext: Boolean,
        screenName: Screen,
        title: Int,
        placeholder: Int,
        typeFilter: List<PoiType>?,
        filterItems: List<FilterItem>?,
        poiIds: List<String>?,
        searchQuery: String?,
        likedPoisOnly: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        // Has the same PoiSearchFilters shape that navigateToPoiFilterScreen builds, so a POI
        // search and its filter screen receive matching fields.
        val searchFilters = PoiSearchFilters(
            poiIds = poiIds,
            typeFilter = typeFilter,
            filterItems = filterItems,
            searchQuery = searchQuery,
            likedPoisOnly = likedPoisOnly
        )
        navController.navigateWithPopMode(
            route = SearchRoute(
                isInMapContext = isInMapContext,
                screenName = screenName,
                title = title,
                placeholder = placeholder,
                searchFilters = searchFilters
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    /**
     * Only this entry point sets poiDealsTitle and miscPoiIds. isInMapContext is left to
     * SearchRoute's default.
     */
    override fun navigateToDealSearchScreen(
        initialStateEnabled: Boolean,
        screenName: Screen,
        poiDealsTitle: String?,
        title: Int,
        placeholder: Int,
        tags: List<String>?,
        validity: Long?,
        channel: Deal.Channel?,
        types: List<Deal.DealKind>?,
        restaurantIds: List<String>?,
        storeIds: List<String>?,
        miscPoiIds: List<String>?,
        searchQuery: String?,
        likedPoisOnly: Boolean,
        memorisedDealsOnly: Boolean,
        popMode: PopMode,
        onlyIfResumed: Boolean
    ) {
        val searchFilters = DealSearchFilters(
            tags = tags,
            validity = validity,
            channel = channel,
            types = types,
            restaurantIds = restaurantIds,
            storeIds = storeIds,
            miscPoiIds = miscPoiIds,
            memorisedDealsOnly = memorisedDealsOnly,
            searchQuery = searchQuery,
            likedPoisOnly = likedPoisOnly
        )
        navController.navigateWithPopMode(
            route = SearchRoute(
                screenName = screenName,
                poiDealsTitle = poiDealsTitle,
                title = title,
                placeholder = placeholder,
                initialStateEnabled = initialStateEnabled,
                searchFilters = searchFilters
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }
}
