/*
 * A list entry that holds a POI's opening hours, with display entries built from them in compact,
 * non-global mode.
 */
package app.poi2

import app.openinghours.model.OpeningHours
import app.poi.hours.OpeningHoursListBuilder

data class PoiOpeningHoursData(
    val openingHours: OpeningHours,
    override val key: Any,
    override val contentType: Any? = "PoiOpeningHours"
) : PoiListItem {
    /**
     * Built once when the object is created, and not part of equals or hashCode.
     */
    val entries = OpeningHoursListBuilder(
        openingHours = openingHours,
        isGlobalOpeningHours = false,
        isCompactMode = true
    ).buildItems()
}
