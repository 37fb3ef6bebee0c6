/*
 * Serializable singleton route that names the graph holding the dashboard destinations.
 */
package app.dashboard.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object DashboardGraph : Route
