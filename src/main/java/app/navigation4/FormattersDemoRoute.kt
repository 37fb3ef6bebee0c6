/*
 * Route to the formatters demo, which the graph renders as ListScreen.
 */
package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object FormattersDemoRoute: Route
