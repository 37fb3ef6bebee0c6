/*
 * Sealed base for this package's list item data classes; it declares no members.
 */
package app.lists.ui

sealed class ListItemData {
}
