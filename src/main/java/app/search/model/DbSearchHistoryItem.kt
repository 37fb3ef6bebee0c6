/*
 * Stored search history entry: optional subject id, term, type and timestamp.
 */
package app.search.model

import app.search4.SearchType

data class DbSearchHistoryItem(
    val id: Int,
    val subjectId: String?,
    val subjectTerm: String,
    val subjectType: SearchType,
    val timestamp: Long,
)
