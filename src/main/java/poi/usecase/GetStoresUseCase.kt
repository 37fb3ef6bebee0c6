/*
 * Reads all POIs under the cache policy chosen from forceRefresh and keeps only the stores. It
 * maps each store to a product, groups the products by initial and emits the groups as a result
 * flow.
 */
package poi.usecase

import app.core.Resource
import app.core.createResultFlowForMode
import app.poi3.PoiGroups
import app.poi3.groupByInitial
import app.poi4.PoiDataSource
import app.pois.NetworkPoi
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow

class GetStoresUseCase(
    private val poisRepository: PoiDataSource,
    var forceRefresh: Boolean = false
) : PoiFilterUseCaseBase() {

    override fun observe(): Flow<Resource<PoiGroups>> {
        return createResultFlowForMode(forceRefresh) {
            poisRepository.getPois(it).filter { poi -> poi.type == NetworkPoi.PoiType.Store }
                .map { ContentMapper.toProduct(it) }.groupByInitial()
        }
    }
}
