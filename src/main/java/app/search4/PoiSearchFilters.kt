/*
 * Carries serializable filters that narrow a search by POI ids, POI types and filter items, on top
 * of the shared query and liked-only flag. All of these are mapped into SearchUseCaseParams.
 */
package app.search4

import app.core.anyNotNull
import app.poi3.PoiType
import app.filterItems.model.FilterItem
import app.search6.SearchUseCaseParams
import app.search6.SearchUseCaseParams.ResultType
import kotlinx.serialization.Serializable

@Serializable
data class PoiSearchFilters(
    val poiIds: List<String>? = null,
    val typeFilter: List<PoiType>? = null,
    val filterItems: List<FilterItem>? = null,
    override val searchQuery: String? = null,
    override val likedPoisOnly: Boolean = false,
    override val resultType: ResultType = ResultType.Poi,
) : ISearchFilters {
    /**
     * A shortcut for filtering by types alone. Every other field gets the same value as its
     * primary-constructor default.
     */
    constructor(typeFilter: List<PoiType>) : this(
        null,
        typeFilter,
        null,
        null,
        false,
        ResultType.Poi,
    )

    override fun toUseCaseParams(): SearchUseCaseParams = SearchUseCaseParams(
        resultType = resultType,
        query = searchQuery,
        likedPoisOnly = likedPoisOnly,
        poiIds = poiIds,
        typeFilter = typeFilter,
        filterItems = filterItems,
    )

    /**
     * The query and resultType are not considered, so a text-only POI search counts as inactive.
     */
    override val isFilterActive: Boolean
        get() = anyNotNull(poiIds, typeFilter, filterItems) || likedPoisOnly

    override val hasPoiFilter: Boolean get() = true

    /**
     * Sums list sizes, not presence: two types, three filter items and likedPoisOnly give 2+3+1=6.
     * poiIds never adds to the count.
     */
    override val activeFilterCount: Int
        get() = listOfNotNull(
            typeFilter?.size,
            filterItems?.size,
            1.takeIf { likedPoisOnly },
        ).sum()
}
