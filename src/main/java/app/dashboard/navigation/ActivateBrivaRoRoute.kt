package app.dashboard.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Serialized into the route, so brivaRoId travels as the navigation argument.
 */
@Serializable
data class ActivateBrivaRoRoute(
    val brivaRoId: String,
) : Route
