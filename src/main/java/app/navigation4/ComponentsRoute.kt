/*
 * Route to the components start screen, which the graph shows as SearchScreen.
 */
package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object ComponentsRoute: Route
