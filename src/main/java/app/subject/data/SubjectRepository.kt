/*
 * Implements the search-history store on top of generated database queries. Each read maps a row
 * to SearchHistoryItem, turning the Long id into an Int and the stored type name back into a
 * SearchType. Each write stamps the current time in epoch milliseconds. The type is stored by its
 * enum name, so every row must hold a current SearchType name, or valueOf throws.
 */
package app.subject.data

import app.database.Database
import app.database.StoreDatabase.SearchHistoryDao
import app.database.StoreDatabase.SearchHistoryDao.SearchHistoryItem
import app.search4.SearchType
import kotlin.time.Clock

class SubjectRepository(db: Database) : SearchHistoryDao {

    private val queries = db.watermarkQueries

    override fun search(
        subjectTerm: String?,
        subjectType: SearchType,
    ): List<SearchHistoryItem> {

        // A null term is passed as an empty string. Which rows match, and in what order, is
        // decided by the getSearchHistory query.
        return queries.getSearchHistory(subjectTerm ?: "", subjectType.name).executeAsList()
            .map { item ->
                SearchHistoryItem(
                    id = item.id.toInt(),
                    subjectId = item.subjectId,
                    subjectTerm = item.subjectTerm,
                    subjectType = SearchType.valueOf(item.subjectType),
                    timestamp = item.timestamp,

                    )
            }
    }

    override fun findFirst(
        subjectTerm: String,
        subjectType: SearchType,
    ): SearchHistoryItem? {


        // Returns null when no row matches; executeAsOneOrNull throws if more than one row does.
        return queries.getItemIgnoreCase(subjectTerm, subjectType.name).executeAsOneOrNull()?.let {
            SearchHistoryItem(
                id = it.id.toInt(),
                subjectTerm = it.subjectTerm,
                subjectId = it.subjectId,
                subjectType = SearchType.valueOf(it.subjectType),
                timestamp = it.timestamp
            )

        }
    }

    override fun insert(
        subjectTerm: String,
        subjectType: SearchType,
        subjectId: String?,
    ) {
        queries.insertSearchHistory(
            subjectTerm = subjectTerm,
            subjectType = subjectType.name,
            timestamp = Clock.System.now().toEpochMilliseconds(),
            subjectId = subjectId
        )

    }

    override fun rename(
        id: Int,
        newName: String,
        subjectType: SearchType,
    ) {
        // Renaming also moves the entry's timestamp to now, in addition to changing its text.
        queries.updateSearchTerm(
            newText = newName,
            timestamp = Clock.System.now().toEpochMilliseconds(),
            id = id.toLong(),
            subjectType = subjectType.name

        )

    }


    override fun deleteOlderThan(timestamp: Long) {

        queries.deleteOlderThan(timestamp = timestamp)

    }

    override fun deleteById(id: Int) {
        queries.deleteById(id.toLong())

    }

}
