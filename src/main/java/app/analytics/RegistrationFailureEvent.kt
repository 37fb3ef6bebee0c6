/*
 * A tracking event with a fixed name and no parameters.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationFailureEvent : AbstractTrackingEvent(name = "registration_registration_failure")
