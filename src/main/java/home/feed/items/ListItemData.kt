/*
 * Base type for feed items, each with a type tag and a key.
 */
package home.feed.items

sealed class ListItemData {
    abstract val tag: String
    abstract val key: Any
}
