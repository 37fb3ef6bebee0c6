package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Route to the add-shopping-pass screen, with an optional code.
 */
@Suppress("unused")
@Serializable
@SerialName("com.velrolio.deals.navigation.AddBrivaRoRoute")
data class AddBrivaRoRoute(
    val code: String? = null
) : Route
