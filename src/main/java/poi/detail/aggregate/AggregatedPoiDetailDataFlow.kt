/*
 * Gathers POIs, deals, brands and filter items by starting four separate loads and merging them
 * into one flow of a Quad. Each load is wrapped by createResultFlowForMode with the same
 * forceRefresh flag, which supplies the cache policy that its repository call receives.
 * pendingPromoCode is passed only to the deals request.
 */
package poi.detail.aggregate

import app.brand.Brand
import app.brands.BrandRepository
import app.core.Quad
import app.core.Resource
import app.core.combineResults4
import app.core.createResultFlowForMode
import app.deals.DealRepository
import app.deals.mapper.toDealResponse
import app.deals4.DealResponse
import app.filterItems.model.FilterItem
import app.filteritems.model.sortRecursively
import app.filter2.FilterItemsProvider
import app.mapper.toDomain
import app.brands.model.mapRedemption
import app.poi3.Poi
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow

/**
 * forceRefresh is fixed when the object is built, so changing the refresh mode needs a new
 * instance.
 */
internal class AggregatedPoiDetailDataFlow(
    val poisRepository: PoiDataSource,
    val dealsRepository: DealRepository,
    val filterItemRepository: FilterItemsProvider,
    val brandRepository: BrandRepository,
    val pendingPromoCode: String?,
    private val forceRefresh: Boolean
) {

    // Combines POIs, deals, brands and filter items into a single resource flow.
    operator fun invoke(): Flow<Resource<Quad<Resource<List<Poi>>, Resource<DealResponse>, Resource<List<Brand>>, Resource<List<FilterItem>>>>> {
        return combineResults4(
            createResultFlowForMode(forceRefresh) { cachePolicy ->
                poisRepository.getPois(cachePolicy)
                    .map { ContentMapper.toProduct(it) }
            },
            createResultFlowForMode(forceRefresh) { cachePolicy ->
                dealsRepository.getDeals(cachePolicy, pendingPromoCode)
                    .toDealResponse()
            },
            createResultFlowForMode(forceRefresh) { cachePolicy ->
                brandRepository.getBrands(cachePolicy)
                    .brands
                    .map { it.mapRedemption() }
            },
            createResultFlowForMode(forceRefresh) { cachePolicy ->
                filterItemRepository
                    .getFilterItems(cachePolicy)
                    .sortRecursively()
                    .map { it.toDomain() }
            }
        )
    }
}
