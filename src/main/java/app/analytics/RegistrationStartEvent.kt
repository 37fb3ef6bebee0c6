package app.analytics

import app.analytics4.AbstractTrackingEvent

/**
 * Takes no arguments, so every instance reports the same id.
 */
class RegistrationStartEvent : AbstractTrackingEvent(id = "registration_start")
