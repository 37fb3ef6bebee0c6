/*
 * Builds the nested deals graph under DealsGraph, starting at DealsRoute. Each route type is bound
 * to one DealNavGraph function, which receives the back stack entry. One route is shown as a
 * bottom sheet and the rest as composable screens. Routes with enum fields also supply their
 * typeMap.
 */
package deals.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.singletons.bottomSheet

internal fun NavGraphBuilder.registerRoutes() {
    // DealsRoute's only field has a default, so its class alone serves as the start destination.
    navigation<DealsGraph>(startDestination = DealsRoute::class) {
        composable<DealsRoute> {
            DealNavGraph.dealDetailContent(this, it)
        }

        // This route is registered through bottomSheet with dismissOnBack set to true. Its content
        // gets only the entry, not the enclosing scope.
        bottomSheet<ActivateBrivaRoRoute>(dismissOnBack = true) {
            DealNavGraph.columnContent(it)
        }

        composable<AddBrivaRoRoute> {
            DealNavGraph.gridContent(this, it)
        }

        composable<AddBrivaRoSuccessRoute> {
            DealNavGraph.listContent(this, it)
        }

        // DealDetailRoute, BrivaRoHelpRoute and DealRedeemRoute each pass their own typeMap here.
        composable<DealDetailRoute>(typeMap = DealDetailRoute.typeMap) {
            DealNavGraph.mapContent(this, it)
        }

        composable<BrivaRoTermsOfUseRoute> {
            DealNavGraph.detailsContent(this, it)
        }

        composable<ObtainBrivaRoCodeRoute> {
            DealNavGraph.footerContent(this, it)
        }

        composable<ZendaTiaRoute> {
            DealNavGraph.placeholderContent(this, it)
        }

        composable<BrivaRoHelpRoute>(typeMap = BrivaRoHelpRoute.typeMap) {
            DealNavGraph.loadingContent(this, it)
        }

        composable<DealRedeemRoute>(typeMap = DealRedeemRoute.typeMap) {
            DealNavGraph.errorContent(this, it)
        }
    }
}
