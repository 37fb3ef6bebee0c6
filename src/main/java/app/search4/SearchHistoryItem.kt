/*
 * Records one past search entry: optional POI data, a timestamp, and the matched span within text.
 */
package app.search4

import app.poi3.PoiInfo

data class SearchHistoryItem(
    val id: Int,
    val poiId: String?,
    val address: PoiInfo.Address?,
    val location: PoiInfo.Location?,
    val timestamp: Long,
    val text: String,
    val matchIndexStart: Int,
    val matchIndexEnd: Int,
)
