/*
 * Defines a serializable route whose four fields are carried as navigation arguments: a channel, a
 * deal kind, an optional code and a parking flag.
 */
package deals.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.deals4.Deal
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
internal data class DealRedeemRoute(
    val redeemChannel: Deal.Channel,
    val dealType: Deal.DealKind,
    val code: String?,
    val isParkingDeal: Boolean,
) : Route {
    /**
     * The map is passed to composable where this route is registered in registerRoutes, so both
     * enum fields get these enum argument types.
     */
    companion object {
        // Navigation argument types for the enum properties of this route
        val typeMap = mapOf(
            typeOf<Deal.Channel>() to NavType.EnumType(Deal.Channel::class.java),
            typeOf<Deal.DealKind>() to NavType.EnumType(Deal.DealKind::class.java),
        )
    }
}
