/*
 * Loads a single inbox message by the messageId set on the instance and wraps the repository
 * lookup in a result flow.
 */
package app.inbox.usecase

import app.core.Resource
import app.core.createResultFlow
import app.inbox.model.InboxMessage
import app.messages.MessageRepository
import kotlinx.coroutines.flow.Flow

internal class GetInboxMessageUseCase(
    private val inboxMessagesRepository: MessageRepository,
    override var messageId: String? = null,
) : GetInboxMessageBase() {
    override fun observe(): Flow<Resource<InboxMessage>> {
        // A null id throws from observe() itself, not inside the flow.
        val id: String = requireNotNull(messageId) { "Parameter messageId must not be null" }
        return createResultFlow { inboxMessagesRepository.getMessage(id) }
    }
}
