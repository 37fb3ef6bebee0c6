package search.filter

import app.deals4.Deal
import app.deals4.DealTypeFilter
import app.filterItems.model.FilterItem
import app.poi3.PoiType

fun List<DealTypeFilter>.toSelectedTypes(): List<Deal.DealKind>? {
    // Every filter but All must carry a type, or requireNotNull throws; an empty result becomes
    // null.
    return filterNot { it == DealTypeFilter.All }
        .map { filter -> requireNotNull(filter.type) }
        .ifEmpty { null }
}

fun List<FilterItem>.withoutAllOption(): List<FilterItem>? {
    val values = this.toMutableList()
    // Only the first FILTER_ITEM_ALL is removed, unlike withoutAllEntries, which drops every
    // PoiType.All.
    values.remove(FilterScreenViewModel.FILTER_ITEM_ALL)

    return values.ifEmpty { null }
}

fun FilterScreenViewModel.ViewState.combinedValues(): List<String>? {
    val finalList: MutableList<String> = mutableListOf()
    this.selectedValues?.let { finalList.addAll(it) }
    this.additionalValues?.let { finalList.addAll(it) }

    return finalList.ifEmpty { null }
}

fun List<PoiType>.withoutAllEntries(): List<PoiType>? {
    val values = this.toMutableList()
    values.removeAll(listOf(PoiType.All))

    return values.ifEmpty { null }
}

fun List<String>.withoutNoneItem(): List<String>? {
    val values = this.toMutableList()
    values.remove(FilterScreenViewModel.SENTINEL_ITEM_NONE)

    return values.ifEmpty { null }
}
