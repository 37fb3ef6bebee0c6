/*
 * Logs a crop edit as peltenor_user_crop_image, mapping three strings and the detection flag, as
 * "true" or "false", onto ITEM_CATEGORY through ITEM_CATEGORY4.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorUserCropImageEvent(cropOrigin: String, modifiedCrop: String, relativeShift: String, detectionEnabled: Boolean) : AbstractTrackingEvent(
    name = "peltenor_user_crop_image",
    params = mapOf(
        "ITEM_CATEGORY" to cropOrigin,
        "ITEM_CATEGORY2" to modifiedCrop,
        "ITEM_CATEGORY3" to relativeShift,
        "ITEM_CATEGORY4" to detectionEnabled.toString(),
    ),
)
