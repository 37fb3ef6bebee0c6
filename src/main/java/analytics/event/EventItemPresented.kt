/*
 * Records that an item was shown under item_presented, passing its fields to BaseItemEvent with no
 * destination. Secondary constructors take typed content types and item kinds and convert each to
 * its name before delegating to the primary constructor.
 */
package analytics.event

import app.deals4.Deal
import app.poi3.PoiInfo
import app.tracking.model2.Origin
import tracking.Tracker

/**
 * Unlike the other fields, id and screenName are public, so callers can read them back from an
 * event.
 */
data class EventItemPresented(
    private val contentType: String,
    val id: String,
    private val title: String?,
    private val type: String,
    private val origin: Origin,
    val screenName: Tracker.Screen?
) : BaseItemEvent(
    eventType = "item_presented",
    contentType = contentType,
    itemId = id,
    itemTitle = title,
    itemType = type,
    destinationType = null,
    origin = origin,
    screenName = screenName
) {

    /**
     * POI form. screenName defaults to null, which BaseItemEvent sends as an empty SCREEN_NAME.
     */
    constructor(
        contentType: ContentType,
        id: String,
        title: String?,
        type: PoiInfo.PoiType,
        origin: Origin,
        screenName: Tracker.Screen? = null
    ) : this(
        contentType = contentType.name,
        id = id,
        title = title,
        type = type.name,
        origin = origin,
        screenName = screenName
    )

    /**
     * Same as the POI form but takes a deal kind. The compiler chooses between the two by the
     * class of the type argument.
     */
    constructor(
        contentType: ContentType,
        id: String,
        title: String?,
        type: Deal.DealKind,
        origin: Origin,
        screenName: Tracker.Screen? = null
    ) : this(
        contentType = contentType.name,
        id = id,
        title = title,
        type = type.name,
        origin = origin,
        screenName = screenName
    )

    /**
     * For content with no id or kind: both are sent as empty strings, and the title is required
     * here.
     */
    constructor(
        contentType: ContentType,
        title: String,
        origin: Origin,
        screenName: Tracker.Screen? = null
    ) : this(
        contentType = contentType.name,
        id = "",
        title = title,
        type = "",
        origin = origin,
        screenName = screenName
    )
}
