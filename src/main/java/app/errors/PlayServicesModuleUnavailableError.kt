/*
 * Tracks an unavailable Play Services module by its enum name, with an error code that defaults to
 * 0.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class PlayServicesModuleUnavailableError(module: ScannerModule, errorCode: Int = 0)
    : AbstractTrackingEvent(
    name = "android_play_services_module_unavailable",
    params = mapOf("ITEM_NAME" to module.name, "ITEM_ID" to errorCode)
)
