package analytics.directions

import app.analytics4.AbstractTrackingEvent

/**
 * Analytics event fired when the user finishes directions to a POI.
 *
 * @param poiId POI identifier
 */
class DirectionsFinishEvent(
    private val poiId: String
) : AbstractTrackingEvent(
    name = "directions_finish",
    params = mapOf("ITEM_ID" to poiId)
)
