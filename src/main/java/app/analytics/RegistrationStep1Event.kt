/*
 * Tracking event whose one parameter is the salutation's enum position.
 */
package app.analytics

import app.analytics4.AbstractTrackingEvent

class RegistrationStep1Event(private val salutation: Salutation) : AbstractTrackingEvent(
    name = "registration_step_1_user_continue",
    params = mapOf("salutation_value" to salutation.ordinal)
) {

    /**
     * The position is what gets sent, so here Unknown is 0, Mrs 1 and Mr 2.
     */
    enum class Salutation {
        Unknown,
        Mrs,
        Mr
    }
}
