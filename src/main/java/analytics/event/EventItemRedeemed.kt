/*
 * Records a redemption under item_redeemed, using BaseItemEvent's shared parameters with an empty
 * destination.
 */
package analytics.event

import app.deals4.Deal
import app.tracking.model2.Origin
import tracking.Tracker

data class EventItemRedeemed(
    private val contentType: String,
    private val id: String,
    private val title: String?,
    private val type: String,
    private val origin: Origin,
    private val screenName: Tracker.Screen?
) : BaseItemEvent("item_redeemed", contentType, id, title, type, null, origin, screenName) {

    /**
     * Deal form: the content type defaults to Deal and the deal kind is sent by its name. Because
     * this defaulted parameter comes first, callers who omit it must pass the remaining arguments
     * by name.
     */
    constructor(
        contentType: ContentType = ContentType.Deal,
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
}
