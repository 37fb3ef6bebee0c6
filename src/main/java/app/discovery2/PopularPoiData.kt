/*
 * Wraps a popular Poi with its position; the key derives from the Poi id.
 */
package app.discovery2

import app.poi3.Poi

data class PopularPoiData(
    val poi: Poi,
    val position: Int,
    override val key: Any = "popular_poi_${poi.id}",
    override val contentType: String = "popularPoi",
) : DiscoveryItem()
