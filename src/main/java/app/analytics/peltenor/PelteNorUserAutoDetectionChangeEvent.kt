/*
 * Reports the auto-detection toggle as peltenor_user_auto_detection_change, sending the state's
 * string, enabled or disabled, under VALUE.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorUserAutoDetectionChangeEvent(state: AutoDetectionState) : AbstractTrackingEvent("peltenor_user_auto_detection_change", params = mapOf("VALUE" to state.value)) {
    enum class AutoDetectionState(val value: String) { Enabled("enabled"), Disabled("disabled") }
}
