/*
 * Holds a POI's live utilization and type as one keyed item of the POI list.
 */
package app.poi2

import app.poi3.LiveUtilization
import app.poi3.PoiInfo

data class PoiLiveUtilizationData(
    val liveUtilization: LiveUtilization,
    val type: PoiInfo.PoiType,
    override val key: Any,
    override val contentType: Any? = "PoiLiveUtilization",
) : PoiListItem
