/*
 * List calls delegate to pois, and equality compares pois.
 */
package app.poi3

data class PoiCollection(val pois: List<Poi>) : List<Poi> by pois
