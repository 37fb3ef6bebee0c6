/*
 * Declares a rule-backed source of network POIs that is read under a cache policy, can store raw
 * JSON and is identified by a key.
 */
package app.poi4

import app.core.CachePolicy
import app.pois.NetworkPoi
import app.rules.RuleSource

interface PoiDataSource : RuleSource.Rule {
    suspend fun getPois(
        source: CachePolicy = CachePolicy.Default,
    ): List<NetworkPoi>

    fun saveJson(json: String)

    val key: String
}
