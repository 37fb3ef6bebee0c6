package app.discovery2

import app.poi3.Poi

/**
 * Data class to hold liked POIs.
 */
data class LikedPoisData(
    val pois: List<Poi>,
    override val key: Any = "likedPois",
    override val contentType: String = "likedPois"
): DiscoveryItem()
