/*
 * Builds a "filter" tracking event that records which saved deal filter was chosen, identified by
 * its name.
 */
package app.analytics6

import app.deals4.SavedFilter
import tracking.Tracker

data class EventFilterDealsByFavorites(
    private val filter: SavedFilter,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.DealFavorites, itemId = filter.name, screenName = screenName) {

    /**
     * Defaults the screen to the deals filter screen.
     */
    constructor(
        filter: SavedFilter,
    ) : this(filter, Tracker.Screen.DealsFilterScreen)
}
