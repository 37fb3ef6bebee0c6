package app.navigation.routes

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Poi Route: Öffnungszeiten
 */

@Serializable
@SerialName("com.velrolio.pois.navigation.OpeningHoursRoute")
data object OpeningHoursRoute : Route
