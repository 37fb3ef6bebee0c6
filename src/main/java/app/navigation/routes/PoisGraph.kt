/*
 * Serializable route without arguments that keys the nested POI navigation graph.
 */
package app.navigation.routes

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.pois.navigation.PoisGraph")
data object PoisGraph : Route
