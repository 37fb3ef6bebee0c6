/*
 * Builds a "search" tracking event that carries the term and the screen's name, falling back to an
 * empty string when no screen is given.
 */
package app.analytics.event

import app.analytics4.AbstractTrackingEvent
import tracking.Tracker

data class EventSearch(
    val searchTerm: String,
    val screenName: Tracker.Screen?

) :
    AbstractTrackingEvent(
        name = "search",
        params =  mapOf("SEARCH_TERM" to searchTerm,
            "SCREEN_NAME" to (screenName?.name ?: ""))
    )
