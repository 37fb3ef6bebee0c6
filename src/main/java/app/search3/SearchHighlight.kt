package app.search3

import app.poi3.PoiInfo
import app.search4.SearchHistoryItem
import app.search.model.DbSearchHistoryItem

/**
 * Maps a stored search history entry to a history item with the range where [search] matches its term.
 */
fun DbSearchHistoryItem.toSearchHighlight(
    search: String,
    address: PoiInfo.Address? = null,
    location: PoiInfo.Location? = null,
): SearchHistoryItem {
    // Case-insensitive search in the trimmed term, starting at index 0.
    val indexOf = subjectTerm.trim().indexOf(search, 0, true)
    // Example: term "Coffee Shop", search "shop" gives start 7 and end 11. With no match, both are
    // 0, which is an empty range.
    val indexStart = indexOf.coerceAtLeast(0)
    val indexEnd = if (indexOf > -1) indexOf + search.length else 0

    return SearchHistoryItem(
        id = id,
        poiId = subjectId,
        address = address,
        location = location,
        timestamp = timestamp,
        text = subjectTerm,
        matchIndexStart = indexStart,
        matchIndexEnd = indexEnd,
    )
}
