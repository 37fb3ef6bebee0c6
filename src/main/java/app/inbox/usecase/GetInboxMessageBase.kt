/*
 * Abstract use case type that yields one InboxMessage, taking a message id parameter.
 */
package app.inbox.usecase

import app.inbox.model.InboxMessage
import app.memorise.UseCase

abstract class GetInboxMessageBase : UseCase<InboxMessage>(), MessageIdHolder
