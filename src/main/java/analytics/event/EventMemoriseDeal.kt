/*
 * Reports a deal being liked or unliked directly through AbstractTrackingEvent, naming it
 * item_like when memorise is true and item_unlike otherwise.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.deals4.Deal
import app.tracking.model2.Origin
import tracking.Tracker.Screen

/**
 * Here the screen is non-null, so SCREEN_NAME always holds a real screen name.
 */
data class EventMemoriseDeal(
    private val deal: Deal,
    private val memorise: Boolean,
    private val origin: Origin,
    private val screen: Screen
) : AbstractTrackingEvent(
    name = if (memorise) "item_like" else "item_unlike",
    params = mapOf(
        "ITEM_ID" to deal.description,
        "ITEM_NAME" to deal.title,
        "ITEM_CATEGORY" to deal.type.name,
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to screen.name
    )
)
