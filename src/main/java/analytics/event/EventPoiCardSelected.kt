/*
 * Builds an item_selected event for a POI card with content type Poi, the POI's id, name and type
 * name, and the name of the DestinationType the tap leads to.
 */
package analytics.event

import app.poi3.Poi
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventPoiCardSelected(
    private val poi: Poi,
    private val destination: DestinationType,
    private val origin: Origin,
    private val screenName: Screen?
) : BaseItemEvent(
    eventType = "item_selected",
    contentType = "Poi",
    itemId = poi.id,
    itemTitle = poi.name,
    itemType = poi.type.name,
    destinationType = destination.name,
    origin = origin,
    screenName = screenName
)
