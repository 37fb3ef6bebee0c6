/*
 * Turns optional filter items and brands into the flat list of POI list items. In normal mode the
 * filter section comes first, then a spacer, then the brand section, and each section starts with
 * a title. In compact mode the brands come first and the titles are left out. Each item's key is
 * the list size at the moment it is added, so keys run 0, 1, 2 and stay unique.
 */
package poi

import app.poi2.PoiListItem

import app.core.ui.spaceXLarge
import app.brand.Brand
import app.filterItems.model.FilterItem
import app.core.ui.R

internal class PoiListBuilder(
    private val filterItemList: List<FilterItem>?,
    private val brandList: List<Brand>?,
    private val isCompactMode: Boolean,
) {

    private fun List<Brand>?.addBrandSection(
        itemList: MutableList<PoiListItem>,
        isCompactMode: Boolean,
    ) {
        // A null or empty list adds nothing, but the spacer is still added, so it can end up as
        // the first or last item.
        if (!isNullOrEmpty()) {
            if (!isCompactMode) {
                itemList.add(PoiBrandsTitleData(R.string.toggle_filter_by_brand, itemList.size))
            }
            itemList.add(BrandLogoListData(requireNotNull(this), itemList.size))
        }
    }

    private fun List<FilterItem>?.addFilterSection(
        itemList: MutableList<PoiListItem>,
        isCompactMode: Boolean,
    ) {
        if (!isNullOrEmpty()) {
            if (!isCompactMode) {
                itemList.add(PoiAssortmentTitleData(R.string.toggle_filter_by_service, itemList.size))
            }
            itemList.add(PoiFilterItemData(requireNotNull(this), itemList.size))
        }
    }

    fun buildItems(): List<PoiListItem> {
        val items = mutableListOf<PoiListItem>()
        // With two brands and three filters in compact mode, the keys are 0 for the brand grid, 1
        // for the spacer and 2 for the filters.
        if (isCompactMode) {
            brandList.addBrandSection(items, true)
            items.add(PoiAssortmentSpacerData(spaceXLarge, items.size))
            filterItemList.addFilterSection(items, true)
        } else {
            filterItemList.addFilterSection(items, false)
            items.add(PoiAssortmentSpacerData(spaceXLarge, items.size))
            brandList.addBrandSection(items, false)
        }
        return items
    }
}
