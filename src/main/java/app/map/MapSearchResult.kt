/*
 * Carries a map search's places together with the query, type filter and liked-only setting.
 */
package app.map

import app.poi3.Poi
import app.poi3.PoiType

/**
 * resultCount is stored apart from pois, and nothing here ties it to pois.size.
 */
data class MapSearchResult(
    val pois: List<Poi>,
    val query: String?,
    val resultCount: Int,
    val typeFilter: PoiType?,
    val likedPoisOnly: Boolean
)
