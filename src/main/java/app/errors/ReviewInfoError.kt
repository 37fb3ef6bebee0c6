/*
 * Tracks a review info failure; the error code is sent as text and a null message becomes empty.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class ReviewInfoError(errorCode: Int, message: String? = null) :
    AbstractTrackingEvent(
        name = "android_review_info_error",
        params = mapOf("ITEM_ID" to "$errorCode", "ITEM_NAME" to (message ?: ""))
    )
