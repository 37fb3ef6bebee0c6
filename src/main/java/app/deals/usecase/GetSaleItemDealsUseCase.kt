package app.deals.usecase

import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.mapper.toResponse
import app.deals.model.NetworkDeal
import app.deals.model.filterByType
import app.deals4.DealResponse
import app.deals4.sortByPoiPriority
import app.poi3.Poi
import app.poi4.PoiDataSource
import app.pois.filterVisible
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Observes sale item deals ordered by their POIs.
 *
 * Combines POIs with deals and orders the SaleItem deals using the POI data.
 */
class GetSaleItemDealsUseCase(
    private val dealRepository: DealRepository,
    private val poiRepository: PoiDataSource,
    override val forceRefresh: Boolean = false,
) : DealQueryUseCase() {

    override fun invoke(): Flow<Resource<DealResponse>> {
        // POIs and deals use the same forceRefresh mode, so both are refreshed or both served from
        // cache together.
        val poisFlow: Flow<Resource<List<Poi>>> = createResultFlowForMode(
            remote = forceRefresh,
        ) { mode ->
            poiRepository.getPois(mode)
                .filterVisible(false)
                .map { ContentMapper.toProduct(it) }
        }

        val dealsFlow: Flow<Resource<DealResponse>> = createResultFlowForMode(
            remote = forceRefresh,
        ) { mode ->
            dealRepository.getDeals(mode).filterByType(NetworkDeal.DealType.SaleItem)
                .toResponse()
        }
        // Only the deals resource is returned. POIs affect the order alone and do not set the
        // result's status. The !! throws if the combined result has no data.
        return combineResults2(poisFlow, dealsFlow).map { result ->
            val poiResource = result.data!!.first
            val dealsResource = result.data!!.second
            // POI data may be null, and sortByPoiPriority accepts null here. A null deals response
            // leaves the data null and skips sorting.
            val pois = poiResource.data
            val response = dealsResource.data
            // Prioritize and order deals based on their associated POI data
            val orderedData = response?.sortByPoiPriority(pois)

            // Wrap the ordered response in the deals result
            dealsResource.withData(
                data = orderedData
            )
        }
    }
}
