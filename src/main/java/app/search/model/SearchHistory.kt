package app.search.model

import app.search3.toSearchHighlight
import app.search4.SearchHistoryItem

// Newest entries first, one entry per search term regardless of case
fun List<DbSearchHistoryItem>.buildSuggestions(
    searchTerm: String? = null,
    amount: Int = Int.MAX_VALUE
): List<SearchHistoryItem> {
    // Sorting first makes distinctBy keep the newest entry of each term.
    val historyItems = sortedByDescending { it.timestamp }
        .distinctBy { it.subjectTerm.lowercase() }
        .map { it.toSearchHighlight(searchTerm ?: "") }
    // Taken after deduplication, so amount limits distinct terms.
    return historyItems.take(amount)
}
