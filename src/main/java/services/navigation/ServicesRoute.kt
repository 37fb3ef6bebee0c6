/*
 * Serializable route object for the single services screen destination.
 */
package services.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object ServicesRoute : Route
