/*
 * Parameterless event named for a brivaro user promo code redemption.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

class BrivaRoUserRedeemPromocodeEvent : AbstractTrackingEvent("brivaro_user_redeem_promocode")
