package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Navigation route carrying the completion action and points.
 */
@Serializable
data class CompletionSuccessRoute(
    val action: String,
    val points: Int = 0
) : Route
