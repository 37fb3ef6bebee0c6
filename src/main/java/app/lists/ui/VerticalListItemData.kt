/*
 * Vertical list row data; itemKey repeats id, and type is a fixed tag.
 */
package app.lists.ui

data class VerticalListItemData(val name: String, val id: String, val checked: Boolean) : ListItemData() {
    val type = "VerticalListItem"
    val itemKey = id
}
