package app.poidetail

import app.deals4.DealResponse
import app.poi3.PoiInfo

// Adds every known poi referenced by the deal items to the destination set
internal fun DealResponse.addMatchingPois(destination: MutableSet<PoiInfo>, pois: List<PoiInfo>?) {
    // If pois share an id, the later entry wins; a null list matches nothing.
    val poisMap = pois?.associateBy { it.id } ?: mapOf()

    // Null items add nothing, unknown ids are dropped, and repeats collapse in the set.
    items
        ?.flatMap { it.poiIds }
        ?.map { poisMap[it] }
        ?.filterNotNull()
        ?.let(destination::addAll)
}
