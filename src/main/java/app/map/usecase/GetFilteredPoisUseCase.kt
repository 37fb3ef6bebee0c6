/*
 * Filters and searches map POIs against mutable filter state that the overridden setters change.
 * observe() combines three result flows: the POI list, loaded under a cache mode chosen by
 * forceRefresh, and the search history for map searches and for POI searches. It wraps the
 * combined flow in FilteredPoisFlow. On every emission, FilteredPoisCollector reads the filter
 * fields from the use case at that moment, so filter changes made after observe() apply to later
 * emissions. forceRefresh only takes effect when observe() is called again.
 */
package app.map.usecase

import app.core.Resource
import app.core.combineResults3
import app.core.createResultFlow
import app.core.createResultFlowForMode
import app.core.withData
import app.filterItems.model.FilterItem
import app.map.FilteredPoisResult
import app.poi3.Poi
import app.poi3.PoiType
import app.poi3.filterByFilterItems
import app.poi3.filterByPoiIds
import app.poi3.filterByTypes
import app.poi3.filterLikedPois
import app.poi3.filterVisible
import app.poi4.PoiDataSource
import app.search.model.DbSearchHistoryItem
import app.search4.SearchType
import app.search4.mergeSearchResults
import app.search5.SearchRepository
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetFilteredPoisUseCase(
    private val poisRepository: PoiDataSource,
    private val searchHistoryRepository: SearchRepository,
    private var forceRefresh: Boolean = false,
    private var search: String? = null,
    private var poiIds: List<String>? =  null,
    private var typeFilter: List<PoiType>? = null,
    private var filterItemsIds: List<FilterItem>? = null,
    private var includeInvisible: Boolean = false,
    private var likedPoisOnly: Boolean = false,
) : SheetStateUseCase() {

    override fun setTypeFilter(typeFilter: List<PoiType>?) {
        this.typeFilter = typeFilter
    }

    override fun setPoiIds(poiIds: List<String>?) {
        this.poiIds = poiIds
    }

    override fun setFilterItems(filterItems: List<FilterItem>?) {
        filterItemsIds = filterItems
    }

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    override fun setLikedPoisOnly(likedPoisOnly: Boolean) {
        this.likedPoisOnly = likedPoisOnly
    }

    /**
     * The query is the search text for both filtering and the two history queries.
     */
    override fun setSearchQuery(searchQuery: String?) {
        search = searchQuery
    }

    /**
     * forceRefresh is read once here to pick the cache mode. search is used both for the two
     * history queries and, later, for filtering and merging.
     */
    override fun observe() = FilteredPoisFlow(
        flow = combineResults3(
            createResultFlowForMode(forceRefresh) { cachePolicy ->
                poisRepository.getPois(cachePolicy).map(ContentMapper::toProduct)
            },

            createResultFlow {
                searchHistoryRepository.getSearchHistory(search, SearchType.MapSearch)
            },

            createResultFlow {
                searchHistoryRepository.getSearchHistory(search, SearchType.PoiSearch)
            },
        ),
        useCase = this
    )

    class FilteredPoisFlow(
        private val flow: Flow<Resource<Triple<Resource<List<Poi>>, Resource<List<DbSearchHistoryItem>>, Resource<List<DbSearchHistoryItem>>>>>,
        private val useCase: GetFilteredPoisUseCase
    ) : Flow<Resource<FilteredPoisResult>> {
        // Each collection wraps the downstream collector, so every collector gets its own run of
        // the combined flow.
        override suspend fun collect(collector: FlowCollector<Resource<FilteredPoisResult>>) {
            flow.collect(FilteredPoisCollector(collector, useCase))
        }

        class FilteredPoisCollector<T>(
            private val collector: FlowCollector<Resource<FilteredPoisResult>>,
            private val useCase: GetFilteredPoisUseCase
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                @Suppress("UNCHECKED_CAST")
                value as Resource<Triple<Resource<List<Poi>>, Resource<List<DbSearchHistoryItem>>, Resource<List<DbSearchHistoryItem>>>>
                // Every combined emission must carry data, because the !! throws when the outer
                // resource has none.
                val (poiResult, mapHistory, poiHistory) = value.data!!

                // The filters run in a fixed order and all read the use case's fields at emit
                // time. If the POI data is null, the whole chain yields null and a null payload is
                // emitted.
                val poiSearchResults = poiResult.data
                    ?.filterVisible(useCase.includeInvisible)
                    ?.filterByPoiIds(useCase.poiIds)
                    ?.filterLikedPois(useCase.likedPoisOnly)
                    ?.filterByTypes(useCase.typeFilter)
                    ?.filterByFilterItems(useCase.filterItemsIds)
                    ?.toSearchResult(useCase.search)

                // The history merge is given the unfiltered POI list, not the filtered one.
                val merged = mergeSearchResults(
                    searchHistoryData = mapHistory.data,
                    poiSearchHistoryData = poiHistory.data,
                    poisData = poiResult.data,
                    search = useCase.search,
                )

                collector.emit(
                    value.withData(poiSearchResults?.copy(
                        fullPoiIds = poiResult.data?.map { it.id }.orEmpty(),
                        searchHistory = merged
                    ))
                )
            }
        }
    }
}
