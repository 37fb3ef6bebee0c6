/*
 * Builds a "filter" tracking event for a chosen filter item, filed under its parent item when it
 * has one.
 */
package app.analytics6

import app.filterItems.model.FilterItem
import tracking.Tracker

/**
 * The second category is the parent's id, or the item's own id when there is no parent, so both
 * fields then match.
 */
data class EventFilterPoisByFilterItem(
    private val item: FilterItem,
    private val parentItem: FilterItem?,
    private val screenName: Tracker.Screen,
) : FilterEvent(FilterType.FilterItem, parentItem?.id ?: item.id, item.id, screenName) {
    /**
     * Defaults the screen to the POI filter screen.
     */
    constructor(item: FilterItem, parentItem: FilterItem?) : this(item, parentItem, Tracker.Screen.PoiFilterScreen)
}
