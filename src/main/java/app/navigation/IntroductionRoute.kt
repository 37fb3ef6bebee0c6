package app.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Start destination of QuariDexGraph. It carries no arguments.
 */
@Serializable
data object IntroductionRoute : Route
