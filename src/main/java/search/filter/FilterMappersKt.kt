/*
 * Turns filter-screen selections into search parameters by dropping the "all" sentinel entries and
 * returning null instead of an empty list. A selection that holds only the sentinel, or nothing,
 * therefore yields null. toSearchPoiIds joins store ids before restaurant ids.
 */
package search.filter

import app.deals4.Deal
import app.deals4.DealTypeFilter
import app.filterItems.model.FilterItem
import app.poi3.PoiType

/**
 * Every filter other than All must carry a non-null type, or requireNotNull throws
 * IllegalArgumentException. Example: [All, X] gives [X.type], and [All] gives null.
 */
fun List<DealTypeFilter>.toSearchDealTypes(): List<Deal.DealKind>? {
    return filterNot { it == DealTypeFilter.All }
        .map { filter -> requireNotNull(filter.type) }
        .ifEmpty { null }
}

fun List<FilterItem>.toSearchFilterItems(): List<FilterItem>? {
    val values = this.toMutableList()
    // Only the first FILTER_ITEM_ALL is removed, unlike toSearchPoiTypes, which drops every
    // PoiType.All.
    values.remove(FilterScreenViewModel.allFilterItem)

    return values.ifEmpty { null }
}

fun FilterScreenViewModel.ViewState.toSearchPoiIds(): List<String>? {
    val finalList: MutableList<String> = mutableListOf()
    this.selectedStoreIds?.let { finalList.addAll(it) }
    this.selectedRestaurantIds?.let { finalList.addAll(it) }

    return finalList.ifEmpty { null }
}

fun List<PoiType>.toSearchPoiTypes(): List<PoiType>? {
    val values = this.toMutableList()
    values.removeAll(listOf(PoiType.All))

    return values.ifEmpty { null }
}

fun List<String>.toSearchTags(): List<String>? {
    val values = this.toMutableList()
    values.remove(FilterScreenViewModel.allFilterId)

    return values.ifEmpty { null }
}
