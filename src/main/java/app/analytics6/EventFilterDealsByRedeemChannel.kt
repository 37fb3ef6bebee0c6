/*
 * Builds a "filter" tracking event that records the chosen deal redeem channel by its enum name,
 * with no second category.
 */
package app.analytics6

import app.deals4.Deal
import tracking.Tracker

data class EventFilterDealsByRedeemChannel(
    private val channel: Deal.Channel,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.RedeemChannel, itemId = channel.name, screenName = screenName) {

    /**
     * Defaults the screen to the deals filter screen.
     */
    constructor(
        channel: Deal.Channel,
    ) : this(channel, Tracker.Screen.DealsFilterScreen)
}
