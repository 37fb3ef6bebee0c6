/*
 * Builds a "filter" tracking event that records the chosen deal validity date filter by its name.
 */
package app.analytics6

import app.deals4.DateFilter
import tracking.Tracker

data class EventFilterDealsByValidity(
    private val filter: DateFilter,
    private val screenName: Tracker.Screen,
) : FilterEvent(
    FilterType.Validity,
    itemId = filter.name,
    screenName = screenName
) {


    /**
     * Defaults the screen to the deals filter screen.
     */
    constructor(
        filter: DateFilter,
    ) : this(filter, Tracker.Screen.DealsFilterScreen)
}
