/*
 * Pairs a JSON string of map places with a flag showing whether it changed.
 */
package app.map

data class MapPoiResult(
    val hasChanged: Boolean,
    val json: String
)
