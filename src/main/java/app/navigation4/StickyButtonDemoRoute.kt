/*
 * Route to the sticky button demo; isShortContent becomes ScrollScreen's compact flag.
 */
package app.navigation4

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class StickyButtonDemoRoute(val isShortContent: Boolean) : Route
