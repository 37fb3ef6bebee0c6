/*
 * Common contract for opening-hours list rows, each carrying a key and a contentType.
 */
package app.poi.hours

sealed interface PoiListItem {
    val key: Any
    val contentType: Any?
}
