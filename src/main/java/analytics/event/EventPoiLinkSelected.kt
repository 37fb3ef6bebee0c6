/*
 * Reports a tap on a POI link as an item_selected event sent only to Firebase, keyed by link kind,
 * with the POI id as the location.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventPoiLinkSelected(
    private val poiId: String,
    private val linkType: PoiLinkType,
    private val origin: Origin,
    private val screenName: Screen?
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "PoiLink",
        "ITEM_ID" to linkType.name,
        "LOCATION_ID" to poiId,
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to screenName?.name.orEmpty()
    )
) {
    /**
     * Each entry's name becomes the ITEM_ID value, and a null screen is sent as an empty
     * SCREEN_NAME.
     */
    enum class PoiLinkType {
        Assortment,
        Contact,
        Map,
        Menu,
        Phone,
        Reservation,
        Route,
        WhatsApp
    }
}
