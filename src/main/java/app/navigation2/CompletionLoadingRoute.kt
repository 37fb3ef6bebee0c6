package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Navigation route for the PelteNor completion loading screen.
 */
@Serializable
data class CompletionLoadingRoute(
    val id: String? = null,
    val poiId: String? = null,
    val amount: Float = 0f,
    val date: String? = null,
    val time: String? = null
) : Route
