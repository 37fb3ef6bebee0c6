/*
 * Redemption failure event; only the event name is given to the base.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

class BrivaRoRedeemPromocodeFailureEvent : AbstractTrackingEvent("brivaro_redeem_promocode_failure")
