/*
 * Wraps live opening hours as one keyed POI list item.
 */
package app.poi2

import openinghours3.LiveOpeningHours

data class PoiPoiLiveOpeningHoursData(
    val liveOpeningHours: LiveOpeningHours,
    override val key: Any,
    override val contentType: Any? = "PoiLiveOpeningHours"
): PoiListItem
