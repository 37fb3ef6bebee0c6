/*
 * Successful pending promo code event, sent to the Backend and Firebase providers with the code
 * attached under ITEM_ID in its params map.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class BrivaRoPendingPromocodeSuccessEvent(private val promoCode: String) :
    AbstractTrackingEvent(
        "brivaro_pending_promocode_success",
        setOf(
            TrackingEvent.TrackingProvider.Backend,
            TrackingEvent.TrackingProvider.Firebase
        ),
        mapOf("ITEM_ID" to promoCode)
    )
