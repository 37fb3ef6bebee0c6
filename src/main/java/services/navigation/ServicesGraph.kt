/*
 * Serializable route object that identifies the nested services navigation graph.
 */
package services.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object ServicesGraph : Route
