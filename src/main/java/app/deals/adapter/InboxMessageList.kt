/*
 * Holds inbox messages; unlike the other wrappers, it is not a List.
 */
package app.deals.adapter

import app.inbox.model.InboxMessage

data class InboxMessageList(val messages: List<InboxMessage>)
