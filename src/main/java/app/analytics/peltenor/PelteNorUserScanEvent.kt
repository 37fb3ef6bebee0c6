package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorUserScanEvent(origin: ScanOrigin) : AbstractTrackingEvent(eventName = "peltenor_user_scan", eventData = mapOf("ORIGIN" to origin.name)) {
    /**
     * Constant names are sent verbatim as ORIGIN; renaming one changes reported data.
     */
    enum class ScanOrigin {
        ClubScreen, PelteNorInvalidResultScreen, PelteNorCompletionSuccessScreen,
    }
}
