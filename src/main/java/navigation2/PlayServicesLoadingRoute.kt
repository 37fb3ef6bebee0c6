/*
 * An argument-free serializable route for the loading screen, which is also the graph's start.
 */
package navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data object PlayServicesLoadingRoute : Route
