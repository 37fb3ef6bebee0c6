/*
 * Recursively converts a network filter tree into domain FilterItems, keeping ids and titles.
 */
package app.mapper

import app.filterItems.model.FilterItem
import app.filteritems.model.NetworkFilterItem

fun NetworkFilterItem.toDomain(): FilterItem {
    return FilterItem(
        id = id,
        title = title,
        children = children.map { it.toDomain() }
    )
}
