/*
 * Serializable singleton destination with no arguments, so it registers no custom navigation
 * types.
 */
package app.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
object SuccessRoute : Route
