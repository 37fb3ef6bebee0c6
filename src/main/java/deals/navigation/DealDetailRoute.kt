package deals.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.tracking.model2.Origin
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

/**
 * Navigation route: deal detail.
 *
 * Navigates to the detail view for one specific deal.
 * Requires a [dealId] and an [origin].
 */
@Serializable
data class DealDetailRoute(
    val dealId: String,
    val origin: Origin,
) : Route {
    /**
     * Origin is not a built-in argument type, so register the route with this map. The String
     * dealId needs no entry.
     */
    companion object {
        // Nav type for the enum argument of this route.
        val typeMap: Map<KType, NavType<Origin>> = mapOf(typeOf<Origin>() to NavType.EnumType(Origin::class.java))
    }
}
