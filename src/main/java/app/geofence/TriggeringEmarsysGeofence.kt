/*
 * Pairs a geofence id with a trigger type.
 */
package app.geofence

import com.emarsys.mobileengage.api.geofence.TriggerType

data class TriggeringEmarsysGeofence(
	val geofenceId: String,
	val triggerType: TriggerType
)
