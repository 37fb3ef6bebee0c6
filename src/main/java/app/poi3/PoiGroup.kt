/*
 * Pairs a group label with its pois, as built by groupByInitial.
 */
package app.poi3

data class PoiGroup(val name: String, val pois: List<Poi>)
