/*
 * Holds the deal and point-of-interest search outcomes, each with its own result state and
 * optional footnotes, plus the search history to show.
 */
package app.search4

import app.core.Resource
import app.deals.adapter.DealList
import app.deals.adapter.PoiList

data class SearchResult(
    val deals: Resource<DealList>,
    val pois: Resource<PoiList>,
    val dealsResultState: ResultState,
    val poisResultState: ResultState,
    val dealFootnotes: String?,
    val poiFootnotes: String?,
    val searchHistory: List<SearchHistoryItem>
) {
    /**
     * True only when neither side was Skipped; Faulty and NoContent still count as available.
     */
    val isDealsAndPoisAvailable: Boolean =
        dealsResultState != ResultState.Skipped && poisResultState != ResultState.Skipped

    enum class ResultState {
        Skipped,
        Faulty,
        NoContent,
        Ok
    }
}
