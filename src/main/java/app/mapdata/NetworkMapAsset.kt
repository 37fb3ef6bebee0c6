/*
 * Serializable list of map assets, each holding a path, timestamp and importer version as plain
 * strings.
 */
package app.mapdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit serial names keep the serialized type names unchanged even if these Kotlin classes are
 * renamed or moved.
 */
@Serializable
@SerialName("com.velrolio.app.features.map.data.model.NetworkMapAsset")
data class NetworkMapAsset(
    val assets: List<MapAsset>
) {
    @Serializable
    @SerialName("com.velrolio.app.features.map.data.model.NetworkMapAsset.MapAsset")
    data class MapAsset(
        val path: String,
        val timestamp: String,
        val importerVersion: String
    )
}
