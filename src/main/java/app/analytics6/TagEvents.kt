/*
 * Sends one tag filter event for each tag in the list.
 */
package app.analytics6

import tracking.Tracker

fun List<String>.trackTags(tracker: Tracker) {
    forEach { tracker.trackProviderEvent(EventFilterDealsByTag(it)) }
}
