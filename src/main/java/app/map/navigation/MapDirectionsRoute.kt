/*
 * Navigation destination that carries the id of the point of interest to route to.
 */
package app.map.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class MapDirectionsRoute(val targetPoiId: String) : Route
