/*
 * Serializable navigation destination with no arguments, so it declares no custom types.
 */
package app.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
object ManualInputRoute : Route
