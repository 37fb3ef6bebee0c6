/*
 * Abstract use case type that produces an InboxMessageList and declares no parameters.
 */
package app.inbox.usecase

import app.deals.adapter.InboxMessageList
import app.memorise.UseCase

abstract class GetInboxMessagesBase : UseCase<InboxMessageList>()
