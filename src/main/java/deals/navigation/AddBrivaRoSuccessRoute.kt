/*
 * Defines a serializable navigation Route with a required title and an optional validUntil
 * defaulting to null.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("com.velrolio.deals.navigation.AddBrivaRoSuccessRoute")
data class AddBrivaRoSuccessRoute(
    val title: String,
    val validUntil: String? = null
) : Route
