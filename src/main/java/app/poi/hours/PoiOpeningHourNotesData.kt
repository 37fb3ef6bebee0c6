/*
 * Notes row holding a string resource id, which OpeningHourNotes resolves and displays.
 */
package app.poi.hours

import androidx.annotation.StringRes

data class PoiOpeningHourNotesData(

    @StringRes
    val text: Int,

    override val key: Any,

    override val contentType: Any? = "PoiOpeningHourNotes"

) : PoiListItem
