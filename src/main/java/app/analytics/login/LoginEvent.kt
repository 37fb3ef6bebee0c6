/*
 * Defines a login tracking event sent only to the given providers.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class LoginEvent(
   target: Set<TrackingEvent.TrackingProvider>
) : AbstractTrackingEvent(name = "login", target)
