/*
 * Serializable route with no arguments, registered as a composable screen in the deals graph.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal object ObtainBrivaRoCodeRoute : Route
