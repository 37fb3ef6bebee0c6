/*
 * Mutable message-id parameter shared by use cases that act on a single message.
 */
package app.inbox.usecase

interface MessageIdHolder {
    var messageId: String?
}
