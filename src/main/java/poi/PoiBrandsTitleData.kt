/*
 * List item holding the string resource id of the brand title, with one content type shared by all
 * such items.
 */
package poi

import app.poi2.PoiListItem

import androidx.annotation.StringRes

internal data class PoiBrandsTitleData(
    @StringRes val textRes: Int,
    override val key: Any,
    override val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiBrandsTitle"
    }
}
