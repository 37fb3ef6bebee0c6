/*
 * Builds a "filter" tracking event that records the chosen POI list favorites filter by its name.
 */
package app.analytics6

import app.poi3.PoiListFilter
import tracking.Tracker

data class EventFilterPoisByFavorites(
    private val filter: PoiListFilter,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.PoiFavorites, itemId = filter.name, screenName = screenName) {

    /**
     * Defaults the screen to the POI filter screen.
     */
    constructor(filter: PoiListFilter) : this(filter, Tracker.Screen.PoiFilterScreen)
}
