/*
 * Tracks a location request error, with the Play Services flag sent as ITEM_CATEGORY.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class LocationRequestError(message: String?, googlePlayServicesEnabled: Boolean)
    : AbstractTrackingEvent(
    name = "android_location_request_error",
    params = mapOf("SOURCE" to "$message", "ITEM_CATEGORY" to googlePlayServicesEnabled)
)
