/*
 * Route object with no arguments, usable as a single shared value.
 */
package app.map.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object MapGraph : Route
