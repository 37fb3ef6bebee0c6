/*
 * Logs a scan start as peltenor_user_scan, sending the enum constant's exact name, such as
 * ClubScreen, as ORIGIN.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorUserScanEvent(origin: ScanOrigin) : AbstractTrackingEvent(name = "peltenor_user_scan", params = mapOf("ORIGIN" to origin.name)) {
    enum class ScanOrigin {
        ClubScreen, PelteNorInvalidResultScreen, PelteNorCompletionSuccessScreen,
    }
}
