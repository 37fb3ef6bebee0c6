/*
 * Tracks that a Play Services scanner module is available, reporting the enum constant's name as
 * ITEM_NAME.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class PlayServicesModuleAvailableError(module: ScannerModule)
    : AbstractTrackingEvent(
    name = "android_play_services_module_available",
    params = mapOf("ITEM_NAME" to module.name)
)
