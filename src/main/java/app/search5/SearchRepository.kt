package app.search5

import app.search.model.DbSearchHistoryItem
import app.search4.SearchType

interface SearchRepository {
    /**
     * Runs a search of the given type for a POI; it returns nothing, so callers read results
     * elsewhere.
     */
    suspend fun searchPoi(searchTerm: String, poiId: String?, type: SearchType)

    /**
     * Fetch search history items of the given [type], optionally for a [searchTerm].
     */
    suspend fun getSearchHistory(
        searchTerm: String? = null,
        type: SearchType,
    ): List<DbSearchHistoryItem>

    /**
     * Deletes selected POI history item.
     */
    suspend fun deleteHistoryItem(id: Int)
}
