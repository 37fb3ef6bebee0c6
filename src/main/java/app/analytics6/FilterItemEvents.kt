/*
 * Sends one filter-item tracking event for each selected item, after looking up that item's parent
 * among allItems.
 */
package app.analytics6

import app.filterItems.model.FilterItem
import tracking.Tracker

fun List<FilterItem>.trackFilterItems(tracker: Tracker, allItems: List<FilterItem>?) {
    forEach { item ->
        val parentItem = allItems?.firstOrNull { otherItem -> otherItem.children.contains(item) }
        tracker.trackProviderEvent(EventFilterPoisByFilterItem(item, parentItem))
    }
}
