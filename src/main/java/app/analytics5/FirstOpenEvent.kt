/*
 * Defines the first_open tracking event with no params and with Emarsys as its only target.
 */
package app.analytics5

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider

class FirstOpenEvent : AbstractTrackingEvent(
    name = "first_open",
    targets = setOf(TrackingProvider.Emarsys)
)
