/*
 * Defines a serializable navigation Route carrying the BrivaRo id; SerialName fixes its serialized
 * type name.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("com.velrolio.deals.navigation.ActivateBrivaRoRoute")
data class ActivateBrivaRoRoute(
    val brivaRoId: String
) : Route
