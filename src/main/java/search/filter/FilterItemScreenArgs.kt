/*
 * Carries a title, a list of filter items and the already selected ids as one serializable value
 * with a fixed serial name.
 */
package search.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.filterItems.model.FilterItem

@Serializable
@SerialName("com.velrolio.search.filter.FilterItemScreenArgs")
data class FilterItemScreenArgs(
    val title: String,
    val filterItems: List<FilterItem>,
    val selectedIds: List<String>,
)
