/*
 * Builds a stream of search results by merging deal, POI and search-history data and filtering
 * them by the current parameters on every emission. observe creates the three fetch flows and
 * joins them with combineResults3. It wraps the joined flow in SearchFlow, whose collector runs
 * the POI and deal filter chains and works out a state and footnotes for each section.
 * forceRefresh and the history query are read once, when observe is called, so setForceRefresh has
 * to come first; the other fields of params are read again at each emission.
 */
package app.search6

import app.core.LanguageSettings
import app.core.KeyValueStore
import app.core.Resource
import app.core.combineResults3
import app.core.createResultFlow
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.adapter.DealList
import app.deals.adapter.PoiList
import app.deals.mapper.toDealResponse
import app.deals4.Deal.Channel
import app.deals4.Deal.DealKind
import app.deals4.DealResponse
import app.deals4.DealResponse.DealStatus.StatusCode
import app.deals4.DealWithResponseStatus
import app.deals4.filterByMemorisedOrLiked
import app.deals4.filterByPoiIds
import app.deals4.filterBySearchText
import app.deals4.filterByTags
import app.deals4.filterByTypeValidityChannel
import app.deals4.sortByPoiPriority
import app.deals4.toDealStatuses
import app.poi3.Poi
import app.poi3.PoiType
import app.poi3.PoiWithDeals
import app.poi3.combinePoisWithDeals
import app.poi3.buildFilterSummary
import app.poi3.filterByFilterItems
import app.poi3.filterByPoiIds
import app.poi3.filterByTypes
import app.poi3.filterBySearchText
import app.poi3.filterLikedPois
import app.poi3.filterVisible
import app.poi3.sortByNameLetterFirst
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import app.search.model.DbSearchHistoryItem
import app.filterItems.model.FilterItem
import app.search.model.buildSuggestions
import app.search4.SearchResult
import app.search4.SearchResult.ResultState
import app.search4.SearchType
import app.search5.SearchRepository
import app.search6.SearchUseCaseParams.ResultType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchUseCase(
    private val poiRepository: PoiDataSource,
    private val dealsRepository: DealRepository,
    private val searchHistoryRepository: SearchRepository,
    private val keyValueStore: KeyValueStore,
    override var params: SearchUseCaseParams = SearchUseCaseParams()
) : SearchResultFilterBase() {
    /**
     * Read only when observe builds the fetch flows, so changing it later has no effect on a flow
     * that was already returned.
     */
    private var forceRefresh: Boolean = false

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }


    override fun observe(): Flow<Resource<SearchResult>> {
        val poisResult = fetchPois(forceRefresh)
        val dealsResult = fetchDeals(forceRefresh)
        val searchHistory = fetchSearchHistory(params.query)

        // The argument order (deals, POIs, history) has to match the destructuring in
        // SearchFlowCollector.emit.
        val combined = combineResults3(
            dealsResult,
            poisResult,
            searchHistory
        )

        return SearchFlow(combined)
    }

    /**
     * Gathers the B, C and D status codes that are present and is true only when every one of them
     * is Error. When no status is present, null data included, the list is empty and all() returns
     * true.
     */
    private fun isDealsFailed(result: Resource<DealResponse>): Boolean {
        val status = result.data
        val statusBCode = status?.findStatusB()?.code
        val statusCCode = status?.findStatusC()?.code
        val statusDCode = status?.findStatusD()?.code

        return listOfNotNull(statusBCode, statusCCode, statusDCode)
            .all { it == StatusCode.Error }
    }

    /**
     * Faulty needs both an empty item list and a failure. For example, no items in a success
     * Resource with B=Error and C=Ok gives false, and the section is reported as NoContent rather
     * than Faulty.
     */
    private fun isDealsEmpty(result: Resource<DealResponse>): Boolean =
        result.data?.items.isNullOrEmpty() &&
                (result is Resource.Error || isDealsFailed(result))

    private fun fetchDeals(forceRefresh: Boolean): Flow<Resource<DealResponse>> =
        createResultFlowForMode(forceRefresh) {
            // The promo code is read from the store each time the producer block runs; it is the
            // cache policy chosen from the refresh mode.
            val promoCode = keyValueStore.getString("promoCode")
            dealsRepository.getDeals(it, promoCode).toDealResponse()
        }

    /**
     * Each fetched POI passes through ContentMapper.toProduct before it is emitted.
     */
    private fun fetchPois(forceRefresh: Boolean): Flow<Resource<List<Poi>>> =
        createResultFlowForMode(forceRefresh) { cachePolicy ->
            poiRepository.getPois(cachePolicy).map { ContentMapper.toProduct(it) }
        }

    /**
     * Ignores forceRefresh and uses the query as it was when observe ran, always scoped to the
     * global search type.
     */
    private fun fetchSearchHistory(query: String?): Flow<Resource<List<DbSearchHistoryItem>>> =
        createResultFlow {
            searchHistoryRepository.getSearchHistory(query, SearchType.GlobalSearch)
        }

    /**
     * Only an Error with no data counts as empty here; a successful but empty list later becomes
     * NoContent, not Faulty.
     */
    private fun isPoisEmpty(result: Resource<List<Poi>>): Boolean =
        result.data.isNullOrEmpty() && result is Resource.Error

    private fun applyDealFilters(
        dealsResult: Resource<DealResponse>,
        resultType: ResultType?,
        likedPoisOnly: Boolean,
        memorisedDealsOnly: Boolean,
        types: List<DealKind>?,
        validity: Long?,
        channel: Channel?,
        poiIds: List<String>?,
        searchTerm: String?,
        tags: List<String>?,
        poisResult: Resource<List<Poi>>
    ): List<DealWithResponseStatus>? {
        // In POI-only mode this returns an empty list instead of null, so the deal section still
        // gets an empty DealList.
        if (resultType == ResultType.Poi) return emptyList()

        // The liked/memorised filter and the priority sort both depend on the POI result, so deals
        // are ranked by POI data before the text filter runs. Null deal data short-circuits to
        // null.
        return dealsResult.data
            ?.filterByTypeValidityChannel(types, validity, channel)
            ?.filterByTags(tags)
            ?.filterByPoiIds(poiIds)
            ?.filterByMemorisedOrLiked(memorisedDealsOnly, likedPoisOnly, poisResult)
            ?.sortByPoiPriority(poisResult.data)
            ?.filterBySearchText(searchTerm)
            ?.let { list -> list.toDealStatuses() }
    }

    private fun applyPoiFilters(
        poisResult: Resource<List<Poi>>,
        resultType: ResultType?,
        likedPoisOnly: Boolean,
        searchTerm: String?,
        poiIds: List<String>?,
        typeFilter: List<PoiType>?,
        filterItems: List<FilterItem>?,
        includeInvisible: Boolean,
        dealsResult: Resource<DealResponse>
    ): List<PoiWithDeals>? {
        // In deal-only mode this returns an empty list instead of null, matching applyDealFilters.
        if (resultType == ResultType.Deal) return emptyList()

        return poisResult.data
            ?.filterVisible(includeInvisible)
            ?.filterByPoiIds(poiIds)
            ?.filterLikedPois(likedPoisOnly)
            ?.filterByTypes(typeFilter)
            ?.filterByFilterItems(filterItems)
            ?.filterBySearchText(searchTerm)
            ?.let { list ->
                if (searchTerm.isNullOrBlank()) list.sortByNameLetterFirst()
                else list
            }
            ?.combinePoisWithDeals(poisResult, dealsResult)
    }

    /**
     * A Flow that forwards collection to the combined upstream flow and maps each emission to a
     * SearchResult.
     */
    private inner class SearchFlow(
        private val flow: Flow<Resource<Triple<Resource<DealResponse>, Resource<List<Poi>>, Resource<List<DbSearchHistoryItem>>>>>
    ) : Flow<Resource<SearchResult>> {
        override suspend fun collect(collector: FlowCollector<Resource<SearchResult>>) {
            flow.collect(SearchFlowCollector(collector))
        }

        private inner class SearchFlowCollector(
            private val collector: FlowCollector<Resource<SearchResult>>
        ) : FlowCollector<Resource<Triple<Resource<DealResponse>, Resource<List<Poi>>, Resource<List<DbSearchHistoryItem>>>>> {
            override suspend fun emit(value: Resource<Triple<Resource<DealResponse>, Resource<List<Poi>>, Resource<List<DbSearchHistoryItem>>>>) {
                // Expects every upstream emission to carry the triple; an emission with null data
                // throws here.
                val (dealsData, poisData, searchTermsData) = value.data!!

                // params is read at each emission, so a change to its fields shows up in the next
                // result without a new observe call.
                val filteredPois = applyPoiFilters(
                    poisData,
                    params.resultType,
                    params.likedPoisOnly,
                    params.query,
                    params.poiIds,
                    params.typeFilter,
                    params.filterItems,
                    params.includeInvisible,
                    dealsData
                )

                val filteredDeals = applyDealFilters(
                    dealsData,
                    params.resultType,
                    params.likedPoisOnly,
                    params.memorisedDealsOnly,
                    params.types,
                    params.validity,
                    params.channel,
                    params.poiIds,
                    params.query,
                    params.tags,
                    poisData
                )

                // Each section keeps its upstream Resource status and swaps in the filtered list,
                // or null when the source had no data.
                val result = SearchResult(
                    deals = dealsData.withData(filteredDeals?.let { list -> DealList(list) }),
                    pois = poisData.withData(filteredPois?.let { list -> PoiList(list) }),
                    dealsResultState = when {
                        // Skipped is checked before Faulty, so a failed deal fetch in POI-only
                        // mode still reports Skipped.
                        params.resultType == ResultType.Poi -> ResultState.Skipped
                        isDealsEmpty(dealsData) -> ResultState.Faulty
                        filteredDeals.isNullOrEmpty().not() -> ResultState.Ok
                        else -> ResultState.NoContent
                    },
                    poisResultState = when {
                        // Same order as for deals: deal-only mode reports Skipped even when the
                        // POI fetch failed.
                        params.resultType == ResultType.Deal -> ResultState.Skipped
                        isPoisEmpty(poisData) -> ResultState.Faulty
                        filteredPois.isNullOrEmpty().not() -> ResultState.Ok
                        else -> ResultState.NoContent
                    },
                    dealFootnotes = when {
                        // The footnote is the current language code, set only when at least one
                        // deal survived filtering.
                        filteredDeals.isNullOrEmpty().not() -> LanguageSettings.createCache()
                            .getCacheLanguage().getLanguageCode()

                        else -> null
                    },
                    poiFootnotes = buildFilterSummary(
                        filteredPois = filteredPois,
                        filteredDeals = filteredDeals,
                        allPois = poisData.data ?: emptyList()
                    ),
                    searchHistory = searchTermsData.data?.buildSuggestions(params.query)
                        ?: emptyList()
                )

                // Sends the result on wrapped in the upstream Resource, so its loading or error
                // status passes through unchanged.
                collector.emit(value.withData(result))
            }
        }
    }
}
