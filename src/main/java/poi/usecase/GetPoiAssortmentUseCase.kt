/*
 * Builds the assortment for one POI by combining three result flows, each created with
 * forceRefresh: the POI whose id equals poiId, all brands, and recursively sorted filter items.
 * Each combined emission turns filter items into domain objects, keeps those listed in the POI's
 * filterItemIds and converts them with asPois. It keeps brands whose ids are in the POI's
 * brandIds, maps them through mapRedemption and converts them with asDeals.
 */
package poi.usecase

import app.brands.BrandRepository
import app.core.Resource
import app.core.combineResults3
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.adapter.asDeals
import app.deals.adapter.asPois
import app.brands.model.mapRedemption
import app.filterItems.model.filterByIds
import app.filteritems.model.sortRecursively
import app.filter2.FilterItemsProvider
import app.mapper.toDomain
import app.poi4.PoiDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPoiAssortmentUseCase(
    private val poisRepository: PoiDataSource,
    private val filterItemRepository: FilterItemsProvider,
    private val brandRepository: BrandRepository,
    val forceRefresh: Boolean = false,
    val poiId: String = ""
) : AssortmentUseCaseBase() {

    override fun observe(): Flow<Resource<PoiAssortmentResponse>> {

        // The order of these three flows sets the pair slots read below: first is the POI, second
        // the brands, third the filter items.
        return combineResults3(
            createResultFlowForMode(forceRefresh) { mode ->
                poisRepository.getPois(mode).firstOrNull { poi -> poi.id == poiId }
            },
            createResultFlowForMode(forceRefresh) { mode ->
                brandRepository.getBrands(mode).brands
            },
            createResultFlowForMode(forceRefresh) { mode ->
                filterItemRepository.getFilterItems(mode).sortRecursively()
            }
        ).map {
            val poi = it.data?.first!!
            val filterItems = it.data?.third!!
            val brands = it.data?.second!!
            // Each section calls withData on its own source resource, and the whole response uses
            // the combined one. When the POI has no data, no brand id matches, so the deal list is
            // empty.
            it.withData(
                PoiAssortmentResponse(
                    filterItems.withData(
                        filterItems.data?.let { items ->
                            items.map { item -> item.toDomain() }
                                .filterByIds(poi.data?.filterItemIds.orEmpty())
                                .asPois()
                        }
                    ),
                    brands.withData(
                        brands.data?.let { brandList ->
                            brandList.filter { brand -> brand.id in poi.data?.brandIds.orEmpty() }.map { brand -> brand.mapRedemption() }.asDeals()
                        }
                    )
                )
            )
        }
    }
}
