/*
 * Defines the brivaro activation failure event, passing only its name.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

class BrivaRoActivateFailureEvent : AbstractTrackingEvent("brivaro_activate_failure")
