package app.deals.adapter

import app.inbox.model.InboxMessage

/**
 * The actions of an inbox message, in their slot order.
 */
data class MessageActions(val actions: List<InboxMessage.MessageAction>)
