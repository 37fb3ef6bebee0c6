/*
 * Route to the components detail screen, carrying a type label string.
 */
package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class DetailRoute(val typeLabel: String) : Route
