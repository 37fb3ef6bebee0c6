/*
 * Identity key and content type that each POI list item supplies.
 */
package app.poi2

interface PoiListItem {
    val contentType: Any?
    val key: Any
}
