/*
 * Reports the map link on a POI list as a Firebase-only item_selected event carrying no item or
 * location id, only origin and screen, with a null screen sent empty.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventPoiListMapLinkSelected(
    private val origin: Origin,
    private val screenName: Screen?
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "PoiListMapLink",
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to screenName?.name.orEmpty()
    )
)
