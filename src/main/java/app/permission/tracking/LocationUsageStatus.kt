/*
 * An analytics event parameter under a fixed key, whose value is the enum constant's name, for
 * example Authorized.
 */
package app.permission.tracking

import app.analytics4.EventParameter

class LocationUsageStatus(
    private val status: LocationUsageState,
) : EventParameter {

    override val name: String = "location_usage_status"
    override val value: String = status.name

    enum class LocationUsageState {
        Authorized,
        Denied,
    }
}
