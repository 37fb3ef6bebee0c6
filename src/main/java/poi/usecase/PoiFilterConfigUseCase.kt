/*
 * Builds the POI filter configuration by combining a POI result flow with a filter item flow. Both
 * flows come from createResultFlowForMode using the forceRefresh value at the time observe is
 * called. Each combined emission yields the POI types in sort order, the filter items, the POIs,
 * and whether any POI is liked.
 */
package poi.usecase

import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.adapter.FilterItemList
import app.filter2.FilterItemsProvider
import app.filteritems.model.sortRecursively
import app.mapper.toDomain
import app.poi3.PoiFilterConfig
import app.poi3.PoiType
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PoiFilterConfigUseCase(
    private val poisRepository: PoiDataSource,
    private val filterItemsRepository: FilterItemsProvider,
    var forceRefresh: Boolean = false
) : PoiLoadUseCaseBase() {
    override fun observe(): Flow<Resource<PoiFilterConfig>> {
        val poiFlow = createResultFlowForMode(forceRefresh) { cachePolicy ->
            poisRepository.getPois(cachePolicy).map { ContentMapper.toProduct(it) }
        }
        // Filter items are sorted recursively before mapping to domain objects, so nested order is
        // fixed before wrapping.
        val filterItemFlow = createResultFlowForMode(forceRefresh) { cachePolicy ->
            FilterItemList(
                filterItemsRepository.getFilterItems(cachePolicy).sortRecursively().map {
                    it.toDomain()
                }
            )
        }
        return combineResults2(poiFlow, filterItemFlow).map { poisAndFilterItems ->
            val (pois, filterItems) = poisAndFilterItems.data!!
            poisAndFilterItems.withData(
                data = PoiFilterConfig(
                    typeFilter = PoiType.entries.sortedWith(PoiFilterOrderComparator),
                    filterItems = filterItems,
                    pois = pois,
                    hasLikedPois = pois.withData(pois.data?.any { it.isLiked } ?: false)
                )
            )
        }
    }

    /**
     * Types are ordered by ascending sortOrder. Since sortedWith is stable, equal values keep the
     * declaration order of PoiType.entries.
     */
    private object PoiFilterOrderComparator : Comparator<PoiType> {
        override fun compare(a: PoiType, b: PoiType): Int {
            return compareValues(a.sortOrder, b.sortOrder)
        }
    }
}
