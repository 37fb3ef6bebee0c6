/*
 * Holds the result of filtering places, with optional suggestions and search history.
 */
package app.map

import app.search4.SearchHistoryItem
import suggest.SuggestionResult

/**
 * Only poiIds must be given; the other three lists default to empty.
 */
data class FilteredPoisResult(
    val poiIds: List<String>,
    val fullPoiIds: List<String> = emptyList(),
    val suggestions: List<SuggestionResult<PoiWithIdList>> = emptyList(),
    val searchHistory: List<SearchHistoryItem> = emptyList()
)
