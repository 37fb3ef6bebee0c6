/*
 * Reports a dashboard mode choice as a Firebase-only item_selected event. It builds its own map
 * instead of extending BaseItemEvent, so it sends no ITEM_NAME, ITEM_CATEGORY or DESTINATION keys.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent
import app.tracking.model2.Origin
import tracking.Tracker
import app.dashboard.model.DashboardMode

data class EventDashboardModeSelected(
    private val mode: DashboardMode,
    private val origin: Origin,
    private val screenName: Tracker.Screen?
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingEvent.TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "DashboardMode",
        "ITEM_ID" to mode.name,
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to (screenName?.name ?: "")
    )
)
