/*
 * Builds the shared parameter map for item events under fixed keys. A null title, destination or
 * screen is sent as an empty string, so every key is always present.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.tracking.model2.Origin
import tracking.Tracker

sealed class BaseItemEvent(
    eventType: String,
    contentType: String,
    itemId: String,
    itemTitle: String?,
    itemType: String,
    destinationType: String?,
    origin: Origin,
    screenName: Tracker.Screen?
) : AbstractTrackingEvent(
    name = eventType,
    params = mapOf(
        "CONTENT_TYPE" to contentType,
        "ITEM_ID" to itemId,
        "ITEM_NAME" to (itemTitle ?: ""),
        "ITEM_CATEGORY" to itemType,
        "DESTINATION" to (destinationType ?: ""),
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to (screenName?.name ?: "")
    )
)
