/*
 * Feed entry for one POI; the key derives from poi.id, so id "42" gives "PoiData42", and both
 * buttons show by default.
 */
package app.feed

import app.poi3.Poi

data class PoiData(
    val poi: Poi,
    val location: String = "",
    val showMapButton : Boolean = true,
    val showDealsButton : Boolean = true
) : ResultData() {

    override val contentType = "Poi"
    override val key = "PoiData${poi.id}"
}
