/*
 * Tracking event that reports only whether each name was given, not the names themselves; null,
 * empty or whitespace-only counts as not given.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationStep2Event(
    private val firstName: String?,
    private val lastName: String?
) : AbstractTrackingEvent(
    name = "registration_step_2_user_continue",
    params = mapOf(
        "first_name_given" to !firstName.isNullOrBlank(),
        "last_name_given" to !lastName.isNullOrBlank()
    )
)
