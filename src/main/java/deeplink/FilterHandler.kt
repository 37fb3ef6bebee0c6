package deeplink

import filter.FilterDeeplinkParams
import app.navigation5.AppNavigator.PopMode.PopNothing

internal class FilterHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.brivaRo.navigateToDealsScreen(popMode = popMode)

        val params = FilterDeeplinkParams.fromUrl(uri.toString())
        navigator.screen.navigateToSearchResultsScreen(
            sorting = params.sorting,
            searchQuery = params.searchQuery,
            categoryIds = params.categoryIds,
            brandIds = params.brandIds,
            onlyAvailable = params.onlyAvailable,
            onlyDiscounted = params.onlyDiscounted,
            minPrice = params.minPrice,
            maxPrice = params.maxPrice,
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
