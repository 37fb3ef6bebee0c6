/*
 * Declares the sealed, serializable contract that GlobalSearchFilters and PoiSearchFilters
 * implement: shared query, liked-only and result-type fields, activity flags, and conversion to
 * SearchUseCaseParams.
 */
package app.search4

import app.search6.SearchUseCaseParams
import app.search6.SearchUseCaseParams.ResultType
import kotlinx.serialization.Serializable

@Serializable
sealed interface ISearchFilters {
    fun toUseCaseParams(): SearchUseCaseParams

    val searchQuery: String?
    val likedPoisOnly: Boolean
    val resultType: ResultType

    val isFilterActive: Boolean

    val hasPoiFilter: Boolean
    val activeFilterCount: Int
}
