/*
 * A tracking event for a declined permission. Each parameter is an enum constant's name, and an
 * omitted value or level is sent as an empty string, so every event carries all five keys.
 */
package app.permission.tracking

import app.analytics4.AbstractTrackingEvent

class PermissionDeclineEvent(
    origin: PermissionOrigin,
    medium: PermissionMedium,
    source: PermissionSource,
    value: PermissionValue? = null,
    level: LocationAccuracy? = null
) : AbstractTrackingEvent(
    name = "permission_user_decline",
    params = mapOf(
        "ORIGIN" to origin.name,
        "MEDIUM" to medium.name,
        "SOURCE" to source.name,
        "VALUE" to (value?.name ?: ""),
        "LEVEL" to (level?.name ?: ""),
    )
)
