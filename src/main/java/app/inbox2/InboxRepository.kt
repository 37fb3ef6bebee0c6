/*
 * Declares inbox operations: loading all messages and tagging one message by id, each answering
 * through a failure or success callback.
 */
package app.inbox2

import app.inbox.InboxMessage

/**
 * Access point to the Messaging SDK.
 */
interface InboxRepository {
    fun fetchInboxMessages(onFailure: () -> Unit, onSuccess: (List<InboxMessage>) -> Unit)
    fun addTag(
        id: String,
        tag: InboxMessage.InboxMessageState,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    )
}
