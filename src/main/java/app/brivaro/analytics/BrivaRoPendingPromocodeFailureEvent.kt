/*
 * Failed pending promo code event; params is passed by name, so targets keep the base default.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

class BrivaRoPendingPromocodeFailureEvent(private val promoCode: String) :
    AbstractTrackingEvent(
        "brivaro_pending_promocode_failure",
        params = mapOf("ITEM_ID" to promoCode)
    )
