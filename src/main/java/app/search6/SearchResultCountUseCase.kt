/*
 * Counts search hits across deals and POIs. observe() builds two result flows, one loading deals
 * and one loading POIs, combines them, and on each combined emission filters both lists by params
 * and emits the sum of their sizes. params.resultType decides whether deals, POIs or both are
 * counted. forceRefresh is read once when observe() is called, while params are read again on
 * every emission.
 */
package app.search6

import app.core.KeyValueStore
import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.mapper.toDealResponse
import app.deals4.filterByMemorisedOrLiked
import app.deals4.filterByPoiIds
import app.deals4.filterBySearchText
import app.deals4.filterByTags
import app.deals4.filterByTypeValidityChannel
import app.poi3.Poi
import app.poi3.filterByFilterItems
import app.poi3.filterByPoiIds
import app.poi3.filterBySearchText
import app.poi3.filterByTypes
import app.poi3.filterLikedPois
import app.poi3.filterVisible
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchResultCountUseCase(
    private val dealRepository: DealRepository,
    private val poiRepository: PoiDataSource,
    private val keyValueStore: KeyValueStore,
    var forceRefresh: Boolean = false,
    override var params: SearchUseCaseParams = SearchUseCaseParams()
) : SearchResultCountBase() {

    override fun observe(): Flow<Resource<Int>> {
        // The policy derived from forceRefresh goes to getDeals together with the promo code read
        // from the key-value store.
        val dealsFlow = createResultFlowForMode(forceRefresh) { policy ->
            val promoCode = keyValueStore.getString("promoCode")
            dealRepository.getDeals(policy, promoCode).toDealResponse()
        }

        val poisFlow = createResultFlowForMode(forceRefresh) { policy ->
            poiRepository.getPois(policy).map { ContentMapper.toProduct(it) }
        }

        // Each combined emission must carry data, because the deal and POI pair is unwrapped with
        // !!.
        return combineResults2(dealsFlow, poisFlow)
            .map { resource ->
                val (dealsResource, pois) = resource.data!!

                val filteredDeals = if (params.resultType != SearchUseCaseParams.ResultType.Poi) {
                    // Deals are filtered only when resultType is not Poi, and the
                    // memorised-or-liked step checks them against the POI resource.
                    dealsResource.data?.filterByTypeValidityChannel(params.types, params.validity, params.channel)
                        ?.filterBySearchText(params.query)
                        ?.filterByTags(params.tags)
                        ?.filterByMemorisedOrLiked(params.memorisedDealsOnly, params.likedPoisOnly, pois)
                        ?.filterByPoiIds(params.poiIds)
                } else {
                    null
                }

                // Both a skipped deal branch and missing deal data count as zero.
                val dealCount = filteredDeals?.items?.size ?: 0

                // For Deal-only searches the POI count is zero, and missing POI data also yields
                // zero.
                val poisFiltered = if (params.resultType == SearchUseCaseParams.ResultType.Deal) {
                    listOf<Poi>()
                } else {
                    pois.data
                        ?.filterVisible(params.includeInvisible)
                        ?.filterByPoiIds(params.poiIds)
                        ?.filterLikedPois(params.likedPoisOnly)
                        ?.filterByTypes(params.typeFilter)
                        ?.filterByFilterItems(params.filterItems)
                        ?.filterBySearchText(params.query)
                }

                val poiCount = poisFiltered?.size ?: 0
                // The sum keeps the combined resource's status; for example, 3 deals and 5 POIs
                // emit 8.
                resource.withData(dealCount + poiCount)
            }
    }
}
