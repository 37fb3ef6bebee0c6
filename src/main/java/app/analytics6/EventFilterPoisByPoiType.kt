/*
 * Builds a "filter" tracking event that records a chosen POI type by its enum name.
 */
package app.analytics6

import app.poi3.PoiType
import tracking.Tracker

data class EventFilterPoisByPoiType(
    private val filter: PoiType,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.PoiType, itemId = filter.name, screenName = screenName) {

    /**
     * Defaults the screen to the POI filter screen.
     */
    constructor(filter: PoiType) : this(filter, Tracker.Screen.PoiFilterScreen)
}
