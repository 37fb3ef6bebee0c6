/*
 * Serializable navigation route that carries only the brivaRoId string.
 */
package search.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class ActivateBrivaRoRoute(val brivaRoId: String) : Route
