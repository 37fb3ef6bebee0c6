/*
 * Removes a tag from an inbox message: callers set messageId and tag, then call observe() to get
 * the untag result flow.
 */
package app.inbox.usecase

import app.core.Resource
import app.core.createResultFlow
import app.inbox.model.InboxMessage.MessageFlag
import app.messages.MessageRepository
import kotlinx.coroutines.flow.Flow

internal class RemoveInboxMessageTagUseCase(
    private val inboxMessagesRepository: MessageRepository,
    var messageId: String? = null,
    var tag: MessageFlag? = null,
) : RemoveInboxMessageTagBase() {
    override fun observe(): Flow<Resource<Unit>> {
        // Null parameters throw IllegalArgumentException from observe() itself; unlike tagging, no
        // tracking event is recorded.
        val id: String = requireNotNull(messageId) { "Parameter messageId must not be null" }
        val messageTag = requireNotNull(tag) { "Parameter tag must not be null" }
        return createResultFlow(null) { inboxMessagesRepository.untagMessage(id, messageTag) }
    }
}
