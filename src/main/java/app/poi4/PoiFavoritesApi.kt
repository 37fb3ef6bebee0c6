/*
 * Declares suspending calls that add or remove a POI from favorites by its id.
 */
package app.poi4

interface PoiFavoritesApi {
    suspend fun addFavorite(poiId: String)
    suspend fun removeFavorite(poiId: String)
}
