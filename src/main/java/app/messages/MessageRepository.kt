/*
 * Declares suspend operations on inbox messages. They fetch the inbox under a cache policy, sync
 * it, load one message by id, and add or remove a message flag.
 */
package app.messages

import app.core.CachePolicy
import app.inbox.model.InboxMessage
import app.inbox.model.InboxMessageResult

interface MessageRepository {
    suspend fun fetchMessages(source: CachePolicy): InboxMessageResult
    suspend fun syncMessages()
    suspend fun getMessage(messageId: String): InboxMessage
    suspend fun tagMessage(messageId: String, tag: InboxMessage.MessageFlag)
    suspend fun untagMessage(messageId: String, tag: InboxMessage.MessageFlag)
}
