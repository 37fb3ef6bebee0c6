package app.geofence

import app.geofence.model.Geofence

/**
 * Groups geofences under one id; waitInterval may be null.
 */
data class GeofenceGroup(
	val id: String,
	val waitInterval: Double?,
	val geofences: List<Geofence>
)
