/*
 * Loads each asset of the supplied map through the asset loader, one after another, inside
 * createResultFlow, then returns the map's values as the result list.
 */
package app.map.usecase

import app.asset.AssetLoader
import app.core.AppLogger
import app.core.Resource
import app.core.createResultFlow
import app.map.MapAsset
import kotlinx.coroutines.flow.Flow

class DownloadMapAssetsUseCase(
    private val mapRepository: AssetLoader,
    private var forceRefresh: Boolean = false,
    val assetsMap: Map<String, MapAsset> = emptyMap()
) : AssetListUseCase() {

    override fun observe(): Flow<Resource<List<MapAsset>>> {
        return createResultFlow {
            assetsMap.values.forEach { asset ->
                AppLogger.info { "Attempting to download map asset ${asset.fileName}" }
                mapRepository.loadAsset(asset)
            }
            // The list comes from the constructor map, not from loadAsset return values, so an
            // empty map gives an empty list with no loads.
            assetsMap.map { it.value }
        }
    }
}
