/*
 * Tracking event for a successful deactivation, aimed at the Backend and Firebase providers, with
 * the promo code sent under the ITEM_ID key.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class BrivaRoDeactivateSuccessEvent(private val promoCode: String) :
    AbstractTrackingEvent(
        "brivaro_deactivate_success",
        setOf(
            TrackingEvent.TrackingProvider.Backend,
            TrackingEvent.TrackingProvider.Firebase
        ),
        mapOf("ITEM_ID" to promoCode)
    )
