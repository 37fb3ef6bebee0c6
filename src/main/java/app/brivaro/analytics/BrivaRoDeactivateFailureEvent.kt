package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

/**
 * Deactivation failure event; only the event name reaches the base class.
 */
class BrivaRoDeactivateFailureEvent : AbstractTrackingEvent("brivaro_deactivate_failure")
