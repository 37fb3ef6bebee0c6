/*
 * A tracking event with a fixed name and no extra parameters.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationStartEvent : AbstractTrackingEvent(name = "registration_start")
