/*
 * Builds a "filter" tracking event for a deal tag, using the tag text itself as the item id.
 */
package app.analytics6

import tracking.Tracker

data class EventFilterDealsByTag(
    private val tag: String,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.Tag, itemId = tag, screenName = screenName) {

    /**
     * Defaults the screen to the POI filter screen.
     */
    constructor(tag: String) : this(tag, Tracker.Screen.PoiFilterScreen)
}
