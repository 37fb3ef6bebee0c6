/*
 * Opens the map screen filtered by the uri's id, search, type and likedPoisOnly parameters. It
 * uses the incoming pop mode and never builds a parent stack.
 */
package deeplink

import app.poi3.PoiType

internal class SearchFilterHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val id = uri.getQueryParameter("id")
        val search = uri.getQueryParameter("search")
        val type = uri.getQueryParameter("type")
        val isLikedStores = uri.getQueryParameter("likedPoisOnly")

        // likedPoisOnly is true only for the exact text "true". A type that is missing or that
        // PoiType.fromValue does not recognise gives a null filter.
        navigator.map.navigateToMapScreen(
            poiIds = id?.let { listOf(it) },
            searchQuery = search,
            likedPoisOnly = isLikedStores == "true",
            typeFilter = type?.let { PoiType.fromValue(it)?.let { type -> listOf(type) } },
            popMode = popMode
        )
    }
}
