/*
 * Carries a place's HTML text as a list item with its key and content type.
 */
package app.poi2

data class PoiInformationData(val text: String, override val key: Any, override val contentType: Any?) :
    PoiListItem
