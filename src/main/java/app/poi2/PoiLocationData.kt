/*
 * List item carrying a POI's display address and optional coordinates.
 */
package app.poi2

import app.poi3.PoiInfo

data class PoiLocationData(
    val displayedLocation: String,
    val location: PoiInfo.Location?,
    override val key: Any,
    override val contentType: Any? = "PoiAddress",
) : PoiListItem
