/*
 * Loads every POI through the data source under the given cache policy and keeps those whose id is
 * in poiIds. It maps each kept POI to a product with sorted opening hours and emits the collection
 * as a result flow. The flow's refresh mode comes from forceRefresh, and poiIds is read when the
 * flow runs.
 */
package poi.usecase

import app.core.CachePolicy
import app.core.Resource
import app.core.createResultFlowForMode
import app.poi3.PoiCollection
import app.poi3.toPoiCollection
import app.poi3.withSortedOpeningHours
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow

class GetPoisUseCase(
    private val poisRepository: PoiDataSource,
    var poiIds: List<String>? = null,
    var forceRefresh: Boolean = false
) : PoiSearchUseCaseBase() {

    private suspend fun fetchPois(poiIds: List<String>?, source: CachePolicy): PoiCollection {
        require(!poiIds.isNullOrEmpty())

        val pois = poisRepository.getPois(source)
        val result = pois.filter { poiIds.contains(it.id)}.map { ContentMapper.toProduct(it).withSortedOpeningHours() }.toPoiCollection()
        // Fails unless every requested id matched exactly one POI; a repeated id in poiIds also
        // breaks this.
        check (result.size == poiIds.size)
        return result
    }

    override fun observe(): Flow<Resource<PoiCollection>> {
        return createResultFlowForMode(forceRefresh) {
            fetchPois(poiIds, it)
        }
    }
}
