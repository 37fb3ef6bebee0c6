/*
 * Tracking event that sends the given location string unchanged under the key LOCATION.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationStep4Event(private val location: String) : AbstractTrackingEvent(
    name = "registration_step_4_user_continue",
    params = mapOf("LOCATION" to location),
)
