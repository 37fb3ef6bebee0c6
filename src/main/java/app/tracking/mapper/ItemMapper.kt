/*
 * Converts live utilization from the network model and matches the status enum by name; an unknown
 * name makes valueOf throw IllegalArgumentException.
 */
package app.tracking.mapper

import app.pois.NetworkLiveUtilization
import app.poi3.LiveUtilization

internal object ItemMapper {

    fun NetworkLiveUtilization.toItem(): LiveUtilization {
        return LiveUtilization(
            poiId = poiId,
            status = LiveUtilization.UtilizationStatus.valueOf(status.name)
        )
    }
}
