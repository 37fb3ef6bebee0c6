package app.geofence

import app.geofence.model.GeofenceTriggerType

/**
 * Pairs a geofence id with its trigger type; equality compares both.
 */
data class TriggeringEmarsysGeofence(
	val geofenceId: String,
	val triggerType: GeofenceTriggerType
)
