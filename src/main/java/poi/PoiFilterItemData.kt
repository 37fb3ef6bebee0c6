/*
 * List item carrying the filter items of one section, with one content type shared by every
 * instance.
 */
package poi

import app.poi2.PoiListItem

import app.filterItems.model.FilterItem

internal data class PoiFilterItemData(
    val filterItems: List<FilterItem>,
    override val key: Any,
    override val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiFilterItemData"
    }
}
