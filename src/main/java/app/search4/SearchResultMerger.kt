/*
 * Builds the search-history suggestions by turning plain history entries and point-of-interest
 * history entries into highlighted items, enriching the latter with address and location from the
 * matching point of interest, and keeping the newest three of both.
 */
package app.search4

import app.poi3.Poi
import app.search.model.DbSearchHistoryItem
import app.search3.toSearchHighlight

fun mergeSearchResults(
    searchHistoryData: List<DbSearchHistoryItem>?,
    poiSearchHistoryData: List<DbSearchHistoryItem>?,
    poisData: List<Poi>?,
    search: String?
): List<SearchHistoryItem> {
    // A null search is highlighted against an empty query.
    val query = search ?: ""
    
    val searchHistoryItems = searchHistoryData?.let {
        // distinctBy keeps the first entry for each term, ignoring case, so "Pizza" and "pizza"
        // give one item.
        it.distinctBy { dbItem -> dbItem.subjectTerm.lowercase() }
            .map { dbSearchHistoryItem ->
                dbSearchHistoryItem.toSearchHighlight(query)
            }
    } ?: emptyList()

    val poisDataById = poisData?.associateBy { it.id } ?: emptyMap()
    // These entries are not deduplicated; a subjectId with no matching point of interest leaves
    // address and location null.
    val poiSearchHistoryItems = poiSearchHistoryData?.map { dbSearchHistoryItem ->
        val poi = poisDataById[dbSearchHistoryItem.subjectId]
        dbSearchHistoryItem.toSearchHighlight(
            query,
            address = poi?.address,
            location = poisDataById[dbSearchHistoryItem.subjectId]?.location
        )
    } ?: emptyList()

    return (searchHistoryItems + poiSearchHistoryItems)
        .sortedByDescending { it.timestamp }
        .take(3)
}
