package app.map

import app.search4.SearchHistoryItem
import suggest.Suggestion

/**
 * Only poiIds is required; the other three lists default to empty.
 */
data class FilteredPoisResult(
    val poiIds: List<String>,
    val fullPoiIds: List<String> = emptyList(),
    val suggestions: List<Suggestion<PoiWithIdList>> = emptyList(),
    val searchHistory: List<SearchHistoryItem> = emptyList()
)
