/*
 * Tracking event reporting only whether a birthdate was given; null or blank counts as absent.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationStep3Event(private val birthdate: String?) : AbstractTrackingEvent(
    name = "registration_step_3_user_continue",
    params = mapOf("birthdate_given" to !birthdate.isNullOrBlank()),
)
