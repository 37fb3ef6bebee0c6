/*
 * List item holding the string resource id of a section title, with one content type shared by all
 * such items.
 */
package poi

import app.poi2.PoiListItem

import androidx.annotation.StringRes

internal data class PoiAssortmentTitleData(
    @StringRes val textRes: Int,
    override val key: Any,
    override val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiAssortmentTitle"
    }
}
