/*
 * Holds one search history row, with a nullable subject id and a timestamp.
 */
package app.database

data class SearchHistory(
    val id: Long,
    val subjectId: String?,
    val subjectTerm: String,
    val subjectType: String,
    val timestamp: Long,
)
