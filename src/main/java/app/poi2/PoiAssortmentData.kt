/*
 * A list entry that holds a POI's filter items and brands for the assortment section.
 */
package app.poi2

import app.brand.Brand
import app.filterItems.model.FilterItem
import poi.PoiListBuilder

data class PoiAssortmentData(
    val filterItems: List<FilterItem>,
    val brands: List<Brand>,
    override val key: Any,
    override val contentType: Any? = "PoiAssortment"
) : PoiListItem {
    /**
     * Built once when the object is created, and not part of equals or hashCode.
     */
    val items = PoiListBuilder(
        filterItemList = filterItems,
        brandList = brands,
        isCompactMode = false
    ).buildItems()
}
