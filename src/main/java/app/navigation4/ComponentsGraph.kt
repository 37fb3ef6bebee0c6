/*
 * Serializable key for the nested components navigation graph, entered through ComponentsRoute.
 */
package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object ComponentsGraph: Route
