package app.navigation.routes

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Poi Route: Aktivierung Brivaro
 */

@Serializable
@SerialName("com.velrolio.pois.navigation.ActivateBrivaRoRoute")
data class ActivateBrivaRoRoute(val brivaRoId: String) : Route
