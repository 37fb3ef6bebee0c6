/*
 * Serializable, argument-free route object identifying the my account destination.
 */
package navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data object MyAccountRoute : Route
