/*
 * Builds an item_unlike analytics event through BaseItemEvent, always without a destination type.
 */
package analytics.event

import app.poi3.PoiInfo
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventItemUnlike(
    private val contentType: String,
    private val id: String,
    private val title: String?,
    private val type: String,
    private val origin: Origin,
    private val screenName: Screen?
) : BaseItemEvent(
    eventType = "item_unlike",
    contentType = contentType,
    itemId = id,
    itemTitle = title,
    itemType = type,
    destinationType = null,
    origin = origin,
    screenName = screenName
) {
    /**
     * Takes the id, name and type name from the PoiInfo and fixes the content type to the literal
     * Poi, matching ContentType.Poi.name.
     */
    constructor(
        poi: PoiInfo,
        origin: Origin,
        screenName: Screen?
    ): this("Poi", poi.id, poi.name, poi.type.name, origin, screenName)
}
