/*
 * Opens the deal search screen with filters parsed from the deeplink. When a stack is requested,
 * the deals screen opens first with the incoming pop mode, and the search screen uses PopNothing.
 */
package deeplink

import app.search4.DealSearchFilters
import app.navigation5.AppNavigator.PopMode.PopNothing

internal class FilterHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.brivaRo.navigateToDealsScreen(popMode = popMode)

        // The filters are parsed from the whole uri string rather than from single query
        // parameters, and every parsed field is passed on as it is.
        val params = DealSearchFilters.fromDeeplink(uri.toString())
        navigator.screen.navigateToDealSearchScreen(
            tags = params.tags,
            validity = params.validity,
            channel = params.channel,
            types = params.types,
            storeIds = params.storeIds,
            searchQuery = params.searchQuery,
            likedPoisOnly = params.likedPoisOnly,
            memorisedDealsOnly = params.memorisedDealsOnly,
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
