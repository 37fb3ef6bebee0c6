package app.inbox.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Represents a navigation route for viewing the details of a specific inbox message.
 *
 * @property messageId Unique identifier of the message whose details will be displayed.
 */
@Serializable
data class InboxMessageDetailRoute(
    val messageId: String,
) : Route
