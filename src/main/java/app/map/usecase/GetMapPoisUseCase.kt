/*
 * Fetches points of interest from the data source inside a result flow, drops hidden ones unless
 * told otherwise, and flattens each into a serializable MapPoi. The whole list is encoded to JSON,
 * compared with the data source's key, saved back, and emitted with the comparison outcome.
 */
package app.map.usecase

import app.core.Resource
import app.core.createResultFlowForMode
import app.core.http.json
import app.map.MapPoiResult
import app.pois.NetworkPoi
import app.pois.filterVisible
import app.poi4.PoiDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * forceRefresh picks the flow mode and includeInvisible controls visibility filtering; both are
 * fixed for the lifetime of each instance.
 */
class GetMapPoisUseCase(
    private val poisRepository: PoiDataSource,
    private val forceRefresh: Boolean = false,
    private val includeInvisible: Boolean = false,
) : ContentUseCase() {

    @Serializable
    data class MapPoisList(val pois: List<MapPoi>)

    @Serializable
    data class MapPoi(
        val id: String,
        val name: String,
        val type: String,
        val highlightOnMap: Boolean,
        val saleItemCount: Int,
        val latitude: Double,
        val longitude: Double,
        val isNew: Boolean,
        val isFavorite: Boolean,
        val logo: NetworkPoi.Logo?,
        val hasMoved: Boolean,
        val additionalInfo: String,
        val buildingId: String,
        val boostFactor: Int,
        val entrances: List<Entrance>,
    )

    @Serializable
    data class Entrance(val latitude: Double, val longitude: Double)

    override fun observe(): Flow<Resource<MapPoiResult>> {
        /**
         * The lambda gets the cache policy chosen for this mode and passes it straight to getPois.
         */
        return createResultFlowForMode(forceRefresh, 0L) { cachePolicy ->
            val data = poisRepository.getPois(cachePolicy)
                .filterVisible(includeInvisible)
                .map {
                    // Fields with no counterpart on the source item are filled with constants:
                    // zero, false or an empty string.
                    MapPoi(
                        id = it.id,
                        name = it.name,
                        type = it.type.name.lowercase(),
                        highlightOnMap = it.highlightOnMap,
                        saleItemCount = 0,
                        latitude = it.location?.lat ?: 0.0,
                        longitude = it.location?.lon ?: 0.0,
                        isNew = false,
                        isFavorite = it.liked,
                        logo = it.logo,
                        hasMoved = false,
                        additionalInfo = "",
                        buildingId = "",
                        boostFactor = it.boostFactor,
                        entrances = it.entranceLocations.map { v -> Entrance(v.lat, v.lon) },
                    )
                }
            val output = MapPoisList(data)
            val json = json.encodeToString(output)

            // Report whether the encoded list differs from the stored one, then store it
            val changed = poisRepository.key != json
            poisRepository.saveJson(json)

            MapPoiResult(changed, json)
        }
    }
}
