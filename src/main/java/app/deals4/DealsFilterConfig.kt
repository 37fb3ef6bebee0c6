/*
 * Immutable holder for the known pois, availability flags, and optional restaurant id and tag
 * lists.
 */
package app.deals4

import app.poi3.Poi

data class DealsFilterConfig(
    val pois: List<Poi>,
    val hasLikedPois: Boolean,
    val hasStores: Boolean,
    val hasRestaurants: Boolean,
    val restaurantIds: List<String>?,
    val tags: List<String>?
)
