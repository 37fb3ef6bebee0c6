/*
 * Tracks the OCR outcome as a peltenor_ocr_result event, sending the chosen state's lowercase
 * string under the SOURCE key.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorOcrResultEvent(pelteNorResultState: PelteNorResultState) : AbstractTrackingEvent(
    name = "peltenor_ocr_result",
    params = mapOf("SOURCE" to pelteNorResultState.value),
) {
    enum class PelteNorResultState(val value: String) {
        Invalid("invalid"), Valid("valid"), Error("error")
    }
}
