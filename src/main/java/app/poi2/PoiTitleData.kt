/*
 * Title text and like state for one list entry.
 */
package app.poi2

data class PoiTitleData(
    val text: String,
    val liked: Boolean,
    override val key: Any,
    override val contentType: Any? = "PoiTitle",
) : PoiListItem
