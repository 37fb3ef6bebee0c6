/*
 * Tracking event quaridex_redeem_success, carrying the lowercased origin (Camera becomes camera)
 * and the code as ITEM_ID.
 */
package app.tracking.quaridex

import app.analytics4.AbstractTrackingEvent

internal class QuariDexRedeemSuccessEvent(origin: QuariDexOrigin, code: String) : AbstractTrackingEvent(
    name = "quaridex_redeem_success",
    params = mapOf("ORIGIN" to origin.name.lowercase(), "ITEM_ID" to code)
)
