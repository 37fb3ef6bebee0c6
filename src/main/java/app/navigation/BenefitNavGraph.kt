/*
 * Builds the nested graph keyed by QuariDexGraph, with one destination per route type. Each
 * destination calls the matching lambda in RouteComposables. It passes the current
 * AnimatedContentScope and NavBackStackEntry on unchanged. Routes with enum or custom-typed
 * properties also supply a typeMap so their arguments can be encoded.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Navigating to QuariDexGraph lands on IntroductionRoute, the declared start destination.
 */
internal fun NavGraphBuilder.buildGraph() {
    // Nested graph for the benefit code flow, starting at the introduction screen
    navigation<QuariDexGraph>(startDestination = IntroductionRoute::class) {
        composable<IntroductionRoute> {
            RouteComposables.introductionContent(this, it)
        }

        // The typeMap gives NavType entries for ErrorRoute's two enum properties. Type-safe
        // navigation fails when the graph is built if a non-primitive argument type has no entry.
        composable<ErrorRoute>(typeMap = ErrorRoute.getEnumSerializerMap()) {
            RouteComposables.errorContent(this, it)
        }

        composable<SummaryRoute>(typeMap = SummaryRoute.serializerMap) {
            RouteComposables.summaryContent(this, it)
        }

        composable<LoadingRoute>(typeMap = LoadingRoute.serializerMap) {
            RouteComposables.loadingContent(this, it)
        }

        composable<ManualInputRoute> {
            RouteComposables.manualInputContent(this, it)
        }

        composable<CodeScannerRoute> {
            RouteComposables.codeScannerContent(this, it)
        }

        composable<SuccessRoute> {
            RouteComposables.successContent(this, it)
        }
    }
}
