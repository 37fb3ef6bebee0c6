package app.map.usecase

import app.filterItems.model.FilterItem
import app.poi3.PoiType

/**
 * Setters for pushing sheet state: categories, labels, filters, loading, enabled and title.
 */
interface SheetState {

    fun setCategories(categories: List<PoiType>)

    fun setLabels(labels: List<String>)

    fun setFilters(filters: List<FilterItem>)

    fun setLoading(isLoading: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setTitle(title: String)
}
