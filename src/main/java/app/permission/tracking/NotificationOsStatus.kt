/*
 * An analytics event parameter reporting the OS authorization state, with the enum constant's name
 * as its value.
 */
package app.permission.tracking

import app.analytics4.EventParameter

class NotificationOsStatus(
    private val status: OsAuthorizationState
) : EventParameter {

    override val name: String = "notification_os_status"
    override val value: String = status.name

    enum class OsAuthorizationState {
        Authorized,
        Denied,
    }
}
