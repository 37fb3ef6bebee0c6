/*
 * Builds the discovery sheet content from POIs, deals and two kinds of search history, all fetched
 * with the cache policy chosen from the force-refresh flag. Deals are counted per POI id and
 * attached to each mapped POI, and that POI list then feeds the liked, merged-search and
 * top-ranked sections. Deal and history failures fall back to empty data, while a POI fetch
 * failure is not caught here. The flag is read when observe is called, so setForceRefresh must
 * come before observe to affect the returned flow.
 */
package app.map.usecase

import app.core.Resource
import app.core.createResultFlowForMode
import app.deals.DealRepository
import app.map.DiscoverySheetContentResult
import app.poi3.PoiType
import app.poi3.sortByRankDesc
import app.poi4.PoiDataSource
import app.search4.mergeSearchResults
import app.search4.SearchType
import app.search5.SearchRepository
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow

class GetDiscoverySheetContentUseCase(
    private val poiRepository: PoiDataSource,
    private val dealRepository: DealRepository,
    private val searchHistoryRepository: SearchRepository,
    private var forceRefresh: Boolean = false
) : SheetContentUseCase() {

    /**
     * Read-only view of the mode that the next observe call will pass on.
     */
    val isForceRefresh: Boolean
        get() = forceRefresh

    override fun observe(): Flow<Resource<DiscoverySheetContentResult>> =
        createResultFlowForMode(forceRefresh) { cachePolicy ->
            val dealAmountMap = try {
                val rawDeals = dealRepository.getDeals(cachePolicy).items.orEmpty()

                // Counts one per listed id per deal, so a POI named by three deals maps to 3, and
                // an id repeated inside one deal counts each time.
                buildMap<String, Int> {
                    rawDeals.forEach { deal ->
                        deal.poiIds.forEach { poiId ->
                            val current = this[poiId] ?: 0
                            this[poiId] = current + 1
                        }
                    }
                }
            } catch (_: Throwable) {
                // Deal counts are optional; a failed deal request leaves them at zero.
                emptyMap()
            }
            // POIs that no deal names get a dealAmount of 0.
            val pois = poiRepository.getPois(cachePolicy)
                .map { networkPoi ->
                    ContentMapper.toProduct(networkPoi).copy(
                        dealAmount = dealAmountMap[networkPoi.id] ?: 0,
                    )
                }
            // Each list section becomes null rather than empty through takeIf.
            DiscoverySheetContentResult(
                pois
                    .filter { it.isLiked }
                    .takeIf { it.isNotEmpty() },
                mergeSearchResults(
                    searchHistoryData = try {
                        searchHistoryRepository.getSearchHistory(type = SearchType.MapSearch)
                    } catch (_: Throwable) {
                        emptyList()
                    },
                    poiSearchHistoryData = try {
                        searchHistoryRepository.getSearchHistory(type = SearchType.PoiSearch)
                    } catch (_: Throwable) {
                        emptyList()
                    },
                    poisData = pois,
                    search = null
                ).takeIf { it.isNotEmpty() },
                listOf(PoiType.Store, PoiType.Restaurants, PoiType.Parking, PoiType.Toilet),
                pois.sortByRankDesc()
                    .take(20)
                    .takeIf { it.isNotEmpty() },
            )
        }

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }
}
