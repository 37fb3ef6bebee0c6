package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.tracking.model2.Origin
import tracking.Tracker

/**
 * Null name, destination and screen are sent as empty strings, so every event carries all seven
 * keys.
 */
sealed class BaseItemEvent(
    eventName: String,
    contentType: String,
    id: String,
    name: String?,
    type: String,
    destination: String?,
    origin: Origin,
    screenName: Tracker.Screen?
) : AbstractTrackingEvent(
    name = eventName,
    params = mapOf(
        "CONTENT_TYPE" to contentType,
        "ITEM_ID" to id,
        "ITEM_NAME" to (name ?: ""),
        "ITEM_CATEGORY" to type,
        "DESTINATION" to (destination ?: ""),
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to (screenName?.name ?: "")
    )
)
