package app.filterItems.model

import kotlinx.serialization.Serializable

/**
 * A filter item with an id, a title and its child items.
 *
 */
@Serializable
data class FilterItem(val id: String, val title: String, val children: List<FilterItem>)
