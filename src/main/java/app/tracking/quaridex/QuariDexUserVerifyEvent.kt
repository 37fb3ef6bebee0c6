/*
 * Tracking event quaridex_user_verify, carrying only the lowercased origin, such as deeplink.
 */
package app.tracking.quaridex

import app.analytics4.AbstractTrackingEvent

internal class QuariDexUserVerifyEvent(origin: QuariDexOrigin) : AbstractTrackingEvent(
    name = "quaridex_user_verify",
    params = mapOf("ORIGIN" to origin.name.lowercase())
)
