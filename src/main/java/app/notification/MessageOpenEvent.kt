package app.notification

import app.analytics4.AbstractTrackingEvent

/**
 * An event that is fired when a message is opened, whether through a push notification or from the inbox.
 *
 * @param externalId The externalId of the message.
 * @param origin Whether the message was opened from a push notification or from the inbox.
 */
internal class MessageOpenEvent constructor(
    externalId: String?,
    origin: Origin
) : AbstractTrackingEvent(
    name = "message_open",
    params = mapOf(
        "ITEM_ID" to (externalId ?: ""),
        "ORIGIN" to origin.name
    )
) {

    /**
     * Whether the message was opened from a push notification or from the inbox.
     */
    internal enum class Origin {
        /**
         * ORIGIN is sent as the constant's name, so renaming Push or Inbox changes the tracked
         * value.
         */
        Push,
        Inbox
    }
}
