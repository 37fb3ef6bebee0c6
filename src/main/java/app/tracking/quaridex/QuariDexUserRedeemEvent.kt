/*
 * Tracking event quaridex_user_redeem, carrying only the lowercased origin, such as manual.
 */
package app.tracking.quaridex

import app.analytics4.AbstractTrackingEvent

internal class QuariDexUserRedeemEvent(origin: QuariDexOrigin) : AbstractTrackingEvent(
    name = "quaridex_user_redeem",
    params = mapOf("ORIGIN" to origin.name.lowercase())
)
