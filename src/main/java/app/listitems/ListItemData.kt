/*
 * Sealed base for list row models, each supplying an item key and a content-type string.
 */
package app.listitems

sealed class ListItemData {

    abstract val contentType: String
    abstract val key: Any

}
