package deals.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.singletons.bottomSheet

internal fun NavGraphBuilder.registerRoutes() {
    // DealsRoute is named by class, so entering the graph builds it without arguments and relies
    // on forceRefresh having a default.
    navigation<DealsGraph>(startDestination = DealsRoute::class) {
        composable<DealsRoute> {
            DealNavGraph.DealsScreen()
        }

        bottomSheet<ActivateBrivaRoRoute>(skipPartiallyExpanded = true) {
            DealNavGraph.ActivateBrivaRoScreen()
        }

        composable<AddBrivaRoRoute> {
            DealNavGraph.AddBrivaRoScreen()
        }

        composable<AddBrivaRoSuccessRoute> {
            DealNavGraph.AddBrivaRoSuccessScreen()
        }

        composable<DealDetailRoute>(typeMap = DealDetailRoute.routeTypes) {
            DealNavGraph.DealDetailScreen()
        }

        composable<BrivaRoTermsOfUseRoute> {
            DealNavGraph.BrivaRoTermsOfUseScreen()
        }

        composable<ObtainBrivaRoCodeRoute> {
            DealNavGraph.ObtainBrivaRoCodeScreen()
        }

        composable<ZendaTiaRoute> {
            DealNavGraph.ZendaTiaScreen()
        }

        composable<BrivaRoHelpRoute>(typeMap = BrivaRoHelpRoute.routeTypes) {
            DealNavGraph.BrivaRoHelpScreen()
        }

        // Routes with enum arguments pass their routeTypes here; dropping the typeMap leaves those
        // arguments without a NavType.
        composable<DealRedeemRoute>(typeMap = DealRedeemRoute.routeTypes) {
            DealNavGraph.DealRedeemScreen()
        }
    }
}
