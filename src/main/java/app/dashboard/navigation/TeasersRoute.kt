/*
 * Argument-free serializable route for the teasers destination in the dashboard graph.
 */
package app.dashboard.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object TeasersRoute : Route
