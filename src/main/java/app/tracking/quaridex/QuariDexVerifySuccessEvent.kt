/*
 * Tracking event quaridex_verify_success, carrying the lowercased origin and the code as ITEM_ID.
 */
package app.tracking.quaridex

import app.analytics4.AbstractTrackingEvent

internal class QuariDexVerifySuccessEvent(origin: QuariDexOrigin, code: String) : AbstractTrackingEvent(
    name = "quaridex_verify_success",
    params = mapOf("ORIGIN" to origin.name.lowercase(), "ITEM_ID" to code)
)
