/*
 * Implements the app-level BrivaRo navigator on top of one NavController, building a serializable
 * route object per call and handing it to navigateWithPopMode. The class keeps no state besides
 * the controller, so its methods can be called in any order. How the back stack changes is left to
 * navigateWithPopMode and the PopMode passed in. Only the help screen call does extra work,
 * resolving a fallback title through the controller's context.
 */
package deals.navigation

import androidx.navigation.NavController
import app.core.ui.StringIds
import app.deals4.Deal
import app.deals4.DealResponse
import app.navigation5.AppNavigator
import app.navigation5.navigateWithPopMode
import app.tracking.model2.Origin

/**
 * Maps each BrivaRoNavigator call to one route and forwards popMode and onlyIfResumed unchanged to
 * navigateWithPopMode.
 */
class BrivaRoNavigator(private val navController: NavController) : app.navigation5.BrivaRoNavigator {
    /**
     * Passes brivaRoId into the route without checking it, so an empty id goes through unchanged.
     */
    override fun navigateToActivateBrivaRoScreen(
        brivaRoId: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            ActivateBrivaRoRoute(brivaRoId),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * Example: with brivaRoTitle = null the title comes from StringIds.defaultBrivaRoTitle via
     * navController.context, so this call needs a controller whose context can load that resource;
     * a non-null title, even an empty one, is used as given.
     */
    override fun navigateToBrivaRoHelpScreen(
        code: DealResponse.DealStatus.StatusCode,
        isLoggedIn: Boolean,
        brivaRoTitle: String?,
        termsOfUse: String?,
        validUntil: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        // fall back to the default title when none is given
        val title = brivaRoTitle ?: navController.context.getString(StringIds.defaultBrivaRoTitle)

        // BrivaRoHelpRoute takes termsOfUse and validUntil before title, which differs from
        // this method's parameter order. Keep the positional order exactly as written here.
        navController.navigateWithPopMode(
            route = BrivaRoHelpRoute(code, isLoggedIn, termsOfUse, validUntil, title),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed
        )
    }

    /**
     * A null code stays null in AddBrivaRoRoute, the same as that route's default.
     */
    override fun navigateToAddBrivaRoScreen(
        code: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            AddBrivaRoRoute(code),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * Title is required and validUntil may be null; both go into the route as given.
     */
    override fun navigateToAddBrivaRoSuccessScreen(
        title: String,
        validUntil: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            AddBrivaRoSuccessRoute(title, validUntil),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * ObtainBrivaRoCodeRoute is passed as a value with no arguments, so every call targets the
     * same route.
     */
    override fun navigateToBrivaRoObtainCodeScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            ObtainBrivaRoCodeRoute,
            popMode,
            onlyIfResumed
        )
    }

    /**
     * ForceRefresh is only stored in DealsRoute; whether the screen reloads is decided where that
     * route is read.
     */
    override fun navigateToDealsScreen(
        forceRefresh: Boolean,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            DealsRoute(forceRefresh),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * The four values go into DealRedeemRoute in this order, and code may be null.
     */
    override fun navigateToDealRedeemScreen(
        redeemChannel: Deal.Channel,
        dealType: Deal.DealKind,
        code: String?,
        isParkingDeal: Boolean,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            DealRedeemRoute(redeemChannel, dealType, code, isParkingDeal),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * ZendaTiaRoute is a singleton object, so this screen takes no arguments.
     */
    override fun navigateToZendaTiaScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            ZendaTiaRoute,
            popMode,
            onlyIfResumed
        )
    }

    /**
     * Origin travels in the route alongside dealId for the detail screen to read.
     */
    override fun navigateToDealDetailScreen(
        dealId: String,
        origin: Origin,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            DealDetailRoute(dealId, origin),
            popMode,
            onlyIfResumed
        )
    }

    /**
     * Unlike the help screen, termsOfUse here must be non-null.
     */
    override fun navigateToBrivaRoTermsOfUseScreen(
        termsOfUse: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) {
        navController.navigateWithPopMode(
            BrivaRoTermsOfUseRoute(termsOfUse),
            popMode,
            onlyIfResumed
        )
    }
}
