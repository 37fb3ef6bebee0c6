/*
 * Argument-free serializable route key that names the nested PelteNor navigation graph.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object PelteNorGraph : Route
