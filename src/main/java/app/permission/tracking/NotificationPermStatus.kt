/*
 * An analytics event parameter under a fixed key, whose value is the enum constant's name, for
 * example Enabled.
 */
package app.permission.tracking

import app.analytics4.EventParameter

class NotificationPermStatus(
    private val status: NotificationPermState
) : EventParameter {

    override val name: String = "notification_perm_status"
    override val value: String = status.name

    enum class NotificationPermState {
        Enabled,
        Disabled,
    }
}
