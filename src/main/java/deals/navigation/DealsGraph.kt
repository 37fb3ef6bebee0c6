/*
 * Serializable key for the nested deals graph, which starts at DealsRoute.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data object DealsGraph : Route
