package app.belnenor.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

internal fun NavGraphBuilder.configure() {
    // BelneNorLoadingRoute is always the first screen when WebGraph is opened.
    navigation<WebGraph>(
        startDestination = BelneNorLoadingRoute::class
    ) {
        // Each destination gets the same typeMap, which is needed to put BelneNorNavigationData
        // into a route.
        composable<BelneNorLoadingRoute>(
            typeMap = BelneNorNavigationData.typeMap,
            content = BelneNorScreens.firstRouteContent
        )

        composable<BelneNorErrorRoute>(
            typeMap = BelneNorNavigationData.typeMap,
            content = BelneNorScreens.secondRouteContent
        )

        composable<WebViewRoute>(
            typeMap = BelneNorNavigationData.typeMap,
            content = BelneNorScreens.thirdRouteContent
        )
    }
}
