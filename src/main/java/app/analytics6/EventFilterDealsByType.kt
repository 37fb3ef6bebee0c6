/*
 * Builds a "filter" tracking event that records the chosen deal kind by its enum name.
 */
package app.analytics6

import app.deals4.Deal
import tracking.Tracker

data class EventFilterDealsByType(
    private val type: Deal.DealKind,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.DealType, itemId = type.name, screenName = screenName) {

    /**
     * Defaults the screen to the deals filter screen.
     */
    constructor(
        type: Deal.DealKind,
    ) : this(type, Tracker.Screen.DealsFilterScreen)
}
