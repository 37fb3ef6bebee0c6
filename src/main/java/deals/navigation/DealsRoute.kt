/*
 * Start route of the deals graph; forceRefresh is false unless a caller sets it.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class DealsRoute(
    val forceRefresh: Boolean = false,
) : Route
