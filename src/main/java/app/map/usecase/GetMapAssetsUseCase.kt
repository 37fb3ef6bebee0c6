/*
 * Loads map assets, choosing a remote or default cache policy from forceRefresh, and converts each
 * asset. It keeps only assets with importerVersion 2, logs how many remain, and returns them keyed
 * by file name with the newest per name.
 */
package app.map.usecase

import app.asset.AssetLoader
import app.core.AppLogger
import app.core.CachePolicy
import app.core.createResultFlow
import app.map.MapAsset
import app.store.mapper.toStoreHours

internal class GetMapAssetsUseCase(
    private val mapRepository: AssetLoader,
    var forceRefresh: Boolean = false
) : MapAssetsUseCase() {

    override fun observe() = createResultFlow {
        mapRepository.loadFromSource(if (forceRefresh) CachePolicy.Remote else CachePolicy.Default)
            .assets
            .map { it.toStoreHours() }
            .filter { it.importerVersion == 2 }
            .also {
                AppLogger.info { "Retrieved ${it.size} assets" }
            }
            .dedupeAssetsByKey()
    }

    /**
     * Keeps one asset per fileName, taking the later date. For "a" dated 1 and then 3, the asset
     * dated 3 wins. With equal dates, the comparison is strict, so the first one seen stays.
     */
    private fun List<MapAsset>.dedupeAssetsByKey(): Map<String, MapAsset> =
        mutableMapOf<String, MapAsset>().apply {
            this@dedupeAssetsByKey.forEach { a: MapAsset ->
                val isNew = get(a.fileName).let { previousAsset ->
                    previousAsset == null || previousAsset.date < a.date
                }

                if (isNew) {
                    put(a.fileName, a)
                }
            }
        }
}
