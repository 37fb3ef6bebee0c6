/*
 * Records that an item was liked under the item_like name. It reuses BaseItemEvent's parameter map
 * and always sends an empty destination.
 */
package analytics.event

import app.poi3.PoiInfo
import app.tracking.model2.Origin
import tracking.Tracker

data class EventItemLike(
    private val contentType: String,
    private val id: String,
    private val title: String?,
    private val type: String,
    private val origin: Origin,
    private val screenName: Tracker.Screen?
) : BaseItemEvent("item_like", contentType, id, title, type, null, origin, screenName) {

    /**
     * POI shortcut: the content type is fixed to Poi, the POI's name becomes ITEM_NAME and the
     * name of its type becomes ITEM_CATEGORY.
     */
    constructor(poi: PoiInfo, origin: Origin, screenName: Tracker.Screen?) : this(
        contentType = "Poi",
        id = poi.id,
        title = poi.name,
        type = poi.type.name,
        origin = origin,
        screenName = screenName
    )
}
