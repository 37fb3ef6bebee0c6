package app.inbox.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Represents the main navigation route for displaying the list of inbox messages.
 *
 * @property id Optional identifier of a message.
 */
@Serializable
data class InboxMessagesRoute(
    val id: String? = null,
) : Route
