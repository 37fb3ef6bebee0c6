/*
 * Argument-free serializable route key for the PelteNor scan start destination.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object PelteNorRoute : Route
