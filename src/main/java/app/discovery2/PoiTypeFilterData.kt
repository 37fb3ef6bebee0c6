/*
 * Wraps a PoiType as a discovery item keyed by its name.
 */
package app.discovery2

import app.poi3.PoiType

data class PoiTypeFilterData(
    val poiTypeFilter: PoiType,
    override val key: Any = poiTypeFilter.name,
    override val contentType: String = "poiTypeFilter"
) : DiscoveryItem()
