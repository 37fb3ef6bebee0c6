/*
 * Stores search history through a DAO and prunes old rows on each new search. searchPoi first
 * deletes entries older than 90 days. It then inserts a new row or renames the existing row that
 * matches the same term and type. getSearchHistory maps DAO rows into DbSearchHistoryItem.
 */
package app.search

import app.database.StoreDatabase
import app.search.model.DbSearchHistoryItem
import app.search4.SearchType
import app.search5.SearchRepository
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days

internal class SearchHistoryRepository(
    private val clock: Clock, private val dao: StoreDatabase.SearchHistoryDao
) : SearchRepository {
    override suspend fun searchPoi(searchTerm: String, poiId: String?, type: SearchType) {
        // Taken from the injected clock; the cutoff is now minus 90 days, in epoch milliseconds.
        val now = clock.now()

        // clear entries older than 90 days
        val threeMonthsAgo = now.minus(90.days).toEpochMilliseconds()
        // Pruning runs before the lookup, so a match removed here leads to a fresh insert instead
        // of a rename.
        dao.deleteOlderThan(threeMonthsAgo)

        val result = dao.findFirst(subjectTerm = searchTerm, subjectType = type)

        if (result == null) {
            dao.insert(subjectTerm = searchTerm, subjectId = poiId, subjectType = type)
        } else {
            // Only the term and type go to rename; poiId is used only when inserting.
            dao.rename(id = result.id, newName = searchTerm, subjectType = type)
        }
    }

    override suspend fun deleteHistoryItem(id: Int) {
        dao.deleteById(id)
    }

    override suspend fun getSearchHistory(searchTerm: String?, type: SearchType): List<DbSearchHistoryItem> {
        // Copies each row field by field, keeping the order the DAO returns.
        return dao.search(subjectTerm = searchTerm, subjectType = type).map {
            DbSearchHistoryItem(
                id = it.id,
                subjectId = it.subjectId,
                subjectTerm = it.subjectTerm,
                subjectType = it.subjectType,
                timestamp = it.timestamp
            )
        }
    }

    companion object
}
