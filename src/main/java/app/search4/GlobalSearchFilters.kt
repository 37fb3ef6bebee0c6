/*
 * Holds serializable search filters that set no point-of-interest criteria: only a query, a
 * liked-only flag and a result type that defaults to Any. These filters are turned into
 * SearchUseCaseParams for searching.
 */
package app.search4

import app.search6.SearchUseCaseParams
import app.search6.SearchUseCaseParams.ResultType
import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchFilters(
    override val searchQuery: String? = null,
    override val likedPoisOnly: Boolean = false,
    override val resultType: ResultType = ResultType.Any,
) : ISearchFilters {
    override fun toUseCaseParams(): SearchUseCaseParams {
        return SearchUseCaseParams(
            resultType = resultType,
            query = searchQuery,
            likedPoisOnly = likedPoisOnly,
        )
    }

    override val hasPoiFilter: Boolean get() = false

    override val isFilterActive: Boolean get() = likedPoisOnly

    /**
     * Adds 1 when likedPoisOnly is set and 0 otherwise. The query and result type never count,
     * which matches isFilterActive.
     */
    override val activeFilterCount: Int
        get() = listOfNotNull(
            1.takeIf { likedPoisOnly },
        ).sum()
}
