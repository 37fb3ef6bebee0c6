/*
 * Records where a confirmed scan leads, sending the lowercased enum name (transaction or
 * clarification) as DESTINATION, with targets limited to the Backend and Firebase providers.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider

class PelteNorUserConfirmScanEvent(destination: ConfirmScanDestination) : AbstractTrackingEvent(
    name = "peltenor_user_confirm_scan",
    params = mapOf("DESTINATION" to destination.name.lowercase()),
    targets = setOf(TrackingProvider.Backend, TrackingProvider.Firebase),
) {
    enum class ConfirmScanDestination { Transaction, Clarification }
}
