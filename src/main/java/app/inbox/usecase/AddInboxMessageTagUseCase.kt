/*
 * Tags an inbox message via the repository and, when the tag is Opened, also tracks a message-open
 * event with Inbox origin. Callers set the mutable parameters, then call observe(), which
 * validates them, tracks, and returns the tagging result flow.
 */
package app.inbox.usecase

import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import app.inbox.model.InboxMessage.MessageFlag
import app.messages.MessageRepository
import app.notification.MessageOpenEvent
import kotlinx.coroutines.flow.Flow

internal class AddInboxMessageTagUseCase(
    private val inboxMessagesRepository: MessageRepository,
    private val trackingRepository: EventTracker,
    override var messageId: String? = null,
    override var externalId: String? = null,
    override var tag: MessageFlag? = null,
) : AddInboxMessageTagBase() {
    override fun observe(): Flow<Resource<Unit>> {
        // Missing parameters throw IllegalArgumentException from observe() itself, before any flow
        // is built.
        val id: String = requireNotNull(messageId) { "Parameter messageId must not be null" }
        val messageTag = requireNotNull(tag) { "Parameter tag must not be null" }
        // Tracking runs before the tag write, so the event is recorded whatever the write's
        // outcome; a null externalId is sent as an empty string.
        trackTagOpened(externalId.orEmpty(), messageTag)
        return createResultFlow(null) { inboxMessagesRepository.tagMessage(id, messageTag) }
    }

    private fun trackTagOpened(externalId: String, tag: MessageFlag) {
        when (tag) {
            MessageFlag.Opened -> trackingRepository.trackProviderEvent(
                MessageOpenEvent(
                    externalId = externalId,
                    origin = MessageOpenEvent.Origin.Inbox
                )
            )
            else -> Unit
        }
    }
}
