package poi

import app.filterItems.model.FilterItem

/**
 * contentType defaults to a constant shared by every filter list item.
 */
internal data class PoiFilterItemData(
    val filterItems: List<FilterItem>,
    val key: Any,
    val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiFilterItemData"
    }
}
