/*
 * Builds a "filter" tracking event for filtering deals by venue, with the venue filter name as the
 * second category.
 */
package app.analytics6

import app.deals4.VenueFilter
import tracking.Tracker

/**
 * ITEM_ID is poiId when it is given and the filter name otherwise, so a null poiId repeats
 * filter.name in both fields.
 */
data class EventFilterDealsByPoi(
    private val filter: VenueFilter,
    private val poiId: String?,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.Poi, filter.name, poiId ?: filter.name, screenName) {

    constructor(
        filter: VenueFilter,
    ) : this(filter, null, Tracker.Screen.DealsFilterScreen)

    constructor(
        filter: VenueFilter,
        poiId: String?,
    ) : this(filter, poiId, Tracker.Screen.DealsFilterScreen)
}
