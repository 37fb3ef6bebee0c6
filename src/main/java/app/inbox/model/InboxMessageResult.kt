package app.inbox.model

/**
 * isStaleData defaults to false unless the producer flags it.
 */
data class InboxMessageResult(
    val inboxMessages: List<InboxMessage>,
    val isStaleData: Boolean = false
)
