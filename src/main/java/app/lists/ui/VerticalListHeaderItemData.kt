/*
 * Vertical list header data; label repeats name, and type is a fixed tag.
 */
package app.lists.ui

data class VerticalListHeaderItemData(val name: String) : ListItemData() {
    val label = name
    val type = "VerticalListHeaderItemData"
}
