package app.asset

import app.core.CachePolicy
import app.map.MapAsset
import app.mapdata.NetworkMapAsset
import app.rules.RuleSource

/**
 * Loads map assets and asset data from a given source.
 */
interface AssetLoader : RuleSource.Rule {

    suspend fun loadAsset(
        mapAsset: MapAsset
    )

    /**
     * Suspends until the asset data for the given cache policy is available.
     */
    suspend fun loadFromSource(
        source: CachePolicy
    ): NetworkMapAsset
}
