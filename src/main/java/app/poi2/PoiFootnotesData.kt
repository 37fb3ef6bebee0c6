/*
 * Holds one list entry's footnotes, which showFootnotes renders together.
 */
package app.poi2

import app.poi3.PoiInfo

data class PoiFootnotesData(
    val footnotes: List<PoiInfo.Footnote>,
    override val key: Any,
    override val contentType: Any? = "PoiFootnotes",
) : PoiListItem
