/*
 * Records a successful activation, sending the promo code as ITEM_ID to the Backend and Firebase
 * tracking providers.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class BrivaRoActivateSuccessEvent(
    private val promoCode: String
) : AbstractTrackingEvent(
    "brivaro_activate_success",
    setOf(
        TrackingEvent.TrackingProvider.Backend,
        TrackingEvent.TrackingProvider.Firebase
    ),
    mapOf(
        "ITEM_ID" to promoCode
    )
)
