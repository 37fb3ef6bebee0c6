package app.inbox.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Represents the root navigation graph for the inbox feature.
 *
 * This object is used as the top-level [Route] for the inbox navigation scope,
 * allowing child destinations such as [InboxMessagesRoute]
 * and [InboxMessageDetailRoute] to belong to the same navigation graph.
 */
@Serializable
data object InboxMessageGraph : Route
