/*
 * An analytics event parameter under a fixed key, whose value is the enum constant's name, for
 * example WhileInUse.
 */
package app.permission.tracking

import app.analytics4.EventParameter

class LocationPermStatus(
    private val status: LocationPermState,
) : EventParameter {

    override val name: String = "location_perm_status"
    override val value: String = status.name

    enum class LocationPermState {
        WhileInUse,
        Declined,
    }
}
