/*
 * Carries related POIs as one keyed POI list item.
 */
package app.poi2

import app.poi3.Poi

data class PoiRelatedPoisData(
    val pois: List<Poi>,
    override val key: Any,
    override val contentType: Any? = "PoiRelatedPois"
) : PoiListItem
