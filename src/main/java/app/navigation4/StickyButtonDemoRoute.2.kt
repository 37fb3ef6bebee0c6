package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

/** Route of the sticky button demo screen. */
@Serializable
data class StickyButtonDemoRoute(
    val isShortContent: Boolean,
) : Route
