/*
 * Serializable, argument-free route object for the notification permission destination.
 */
package navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data object NotificationPermissionRoute : Route
