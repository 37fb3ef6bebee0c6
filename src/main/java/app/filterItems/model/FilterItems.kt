package app.filterItems.model

/**
 * Utility function to return a filtered list based on a list of IDs.
 * Note that child items will ONLY be included when their parent is also included.
 *
 * @param idList - the list of IDs of types (which may be child types) to be provided.
 * @return a list of items containing other items which have match the given list.
 */
fun List<FilterItem>.filterByIds(idList: List<String>): List<FilterItem> {
    // Only top-level items and their direct children are tested; deeper descendants never cause an
    // item to be kept.
    return this.mapNotNull { item ->
        if(idList.contains(item.id)) {
            // A matched parent is kept whole, with all its children, selected or not.
            item
        }else{
            val selectedChildItems = item.children.filter { idList.contains(it.id) }
            if(selectedChildItems.isNotEmpty()) {
                // An unmatched parent is kept only as a container for its matched children.
                item.copy(children = selectedChildItems)
            }else{
                null
            }
        }
    }.distinct()
}

/**
 * Flatten a list of items. The results include all parent items and child items.
 *
 * @return a flat list of items including both children and parents.
 */
fun List<FilterItem>.flattenAll(): List<FilterItem> = this.flatMap { it.flattenItem() }

/**
 * Flatten an item. Will return a list including the item and any child items.
 *
 * @return a flat list of the item and its children (all values returned in a single-level List).
 */
fun FilterItem.flattenItem(): List<FilterItem> {
    return if(this.children.isNotEmpty()) {
        listOf(this) + children.flattenAll()
    }else {
        listOf(this)
    }
}
