/*
 * Wraps a search history entry as a discovery item keyed by its poiId.
 */
package app.discovery2

import app.search4.SearchHistoryItem

data class SearchHistoryData(
    val searchHistoryItem: SearchHistoryItem,
    override val key: Any = "searchHistory_${searchHistoryItem.poiId}",
    override val contentType: String = "searchHistory"
) : DiscoveryItem()
