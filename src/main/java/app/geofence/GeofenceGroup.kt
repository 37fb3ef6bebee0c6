/*
 * Holds one group of geofences with an optional wait interval.
 */
package app.geofence

import com.emarsys.mobileengage.api.geofence.Geofence

data class GeofenceGroup(
	val id: String,
	val waitInterval: Double?,
	val geofences: List<Geofence>
)
