package app.poi3

/**
 * The pois grouped by initial, in groupByInitial order.
 */
data class PoiGroups(val groups: List<PoiGroup>) : List<PoiGroup> by groups
