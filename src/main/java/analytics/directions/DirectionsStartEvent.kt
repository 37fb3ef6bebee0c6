package analytics.directions

import app.analytics4.AbstractTrackingEvent
import app.geo.GeoDistance

/**
 * Analytics event fired when user starts directions/navigation to a POI.
 *
 * @param poiId POI identifier
 * @param poiLat POI latitude
 * @param poiLon POI longitude
 */
class DirectionsStartEvent(
    private val poiId: String,
    private val poiLat: Double,
    private val poiLon: Double
) : AbstractTrackingEvent(
    name = "directions_start",
    params = mapOf(
        "ITEM_ID" to poiId,
        "VALUE" to (GeoDistance.distanceFromCachedOrigin(poiLat, poiLon) ?: -1)
    )
)
