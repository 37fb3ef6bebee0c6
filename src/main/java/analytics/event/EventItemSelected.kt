/*
 * Builds an item_selected analytics event by passing its fields straight to BaseItemEvent, while
 * the secondary constructors turn typed enum values into their names.
 */
package analytics.event

import app.deals4.Deal.DealKind
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventItemSelected(
    private val contentType: String,
    private val id: String,
    private val title: String?,
    private val type: String,
    private val destination: String?,
    private val origin: Origin,
    private val screenName: Screen?
) : BaseItemEvent(
    eventType = "item_selected",
    contentType = contentType,
    itemId = id,
    itemTitle = title,
    itemType = type,
    destinationType = destination,
    origin = origin,
    screenName = screenName
) {
    /**
     * Deal selection: the deal kind's name becomes the item type, and no destination is sent.
     */
    constructor(
        contentType: ContentType,
        id: String,
        title: String?,
        type: DealKind,
        origin: Origin,
        screenName: Screen?
    ): this(contentType.name, id, title, type.name, null, origin, screenName)

    /**
     * Title-only selection: the id and item type are sent as empty strings and the destination as
     * null.
     */
    constructor(
        contentType: ContentType,
        title: String,
        origin: Origin,
        screenName: Screen?
    ): this(contentType.name, "", title, "", null, origin, screenName)
}
