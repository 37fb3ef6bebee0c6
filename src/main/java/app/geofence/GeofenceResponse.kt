/*
 * Bundles geofence groups with a refresh radius ratio; the empty companion gives extensions a
 * place to attach.
 */
package app.geofence

data class GeofenceResponse(
	val geofenceGroups: List<GeofenceGroup>,
	val refreshRadiusRatio: Double
) {
	companion object
}
