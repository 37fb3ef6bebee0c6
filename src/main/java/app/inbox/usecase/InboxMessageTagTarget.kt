/*
 * Mutable parameters that a tagging use case reads: the message id, the external id and the flag.
 */
package app.inbox.usecase

import app.inbox.model.InboxMessage

interface InboxMessageTagTarget {
    var messageId: String?
    var externalId: String?
    var tag: InboxMessage.MessageFlag?
}
