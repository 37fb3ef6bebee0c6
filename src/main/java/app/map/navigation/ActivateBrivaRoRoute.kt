/*
 * Navigation destination that carries the id of the item to activate.
 */
package app.map.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class ActivateBrivaRoRoute(val brivaRoId: String) : Route
