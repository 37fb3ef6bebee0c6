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
    type = "directions_finish",
    params = mapOf("ITEM_ID" to poiId)
)
