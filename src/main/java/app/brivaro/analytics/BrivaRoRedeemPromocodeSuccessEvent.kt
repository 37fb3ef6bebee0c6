/*
 * Successful redemption event built with named arguments; promoCode is a plain constructor
 * parameter, not a stored property, and goes out as ITEM_ID to Backend and Firebase.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class BrivaRoRedeemPromocodeSuccessEvent(promoCode: String) :
    AbstractTrackingEvent(
        name = "brivaro_redeem_promocode_success",
        targets = setOf(
            TrackingEvent.TrackingProvider.Backend, TrackingEvent.TrackingProvider.Firebase
        ),
        params = mapOf(
            "ITEM_ID" to promoCode
        )
    )
