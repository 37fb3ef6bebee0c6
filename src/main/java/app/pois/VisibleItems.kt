/*
 * Keeps POIs in their original order, dropping invisible ones unless includeInvisible is true.
 */
package app.pois

fun List<NetworkPoi>.filterVisible(includeInvisible: Boolean): List<NetworkPoi> = mapNotNull { poi: NetworkPoi ->
    if (poi.visible || includeInvisible) {
        poi
    } else {
        null
    }
}
