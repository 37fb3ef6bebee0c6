package app.inbox.model

/**
 * staleData defaults to false unless the producer flags it.
 */
data class InboxMessageResult(
    val messages: List<InboxMessage>,
    val staleData: Boolean = false
)
