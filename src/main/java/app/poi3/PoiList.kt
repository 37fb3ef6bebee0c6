/*
 * Builds a PoiCollection by passing the receiver list itself.
 */
package app.poi3

fun List<Poi>.toPoiCollection(): PoiCollection {
    return PoiCollection(this)
}
