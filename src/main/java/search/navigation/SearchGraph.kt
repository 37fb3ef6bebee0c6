/*
 * Serializable singleton route that names the search navigation graph.
 */
package search.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object SearchGraph : Route
