/*
 * Sends one POI type filter event for each type in the list.
 */
package app.analytics6

import app.poi3.PoiType
import tracking.Tracker

fun List<PoiType>.trackPoiTypes(tracker: Tracker) {
    forEach { tracker.trackProviderEvent(EventFilterPoisByPoiType(it)) }
}
