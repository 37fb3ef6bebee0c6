/*
 * Argument-free serializable route key for the PelteNor help screen destination.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object PelteNorHelpRoute : Route
