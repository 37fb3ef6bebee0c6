/*
 * Tracking event with no parameters whose target providers are chosen by the caller.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class SignUpEvent(target: Set<TrackingEvent.TrackingProvider>) : AbstractTrackingEvent(name = "sign_up", targets = target)
