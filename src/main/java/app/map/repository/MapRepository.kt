/*
 * Downloads map asset files into the asset folder and fetches the platform's asset list. loadAsset
 * first asks shouldDownloadMapAsset, which compares a per-file timestamp kept in KeyValueStore
 * under the file name with the asset's date. If a download is needed, the response is written to
 * disk through OkioFileManager and the asset's date is then stored as the new timestamp. A missing
 * local file clears its stored timestamp, so the store and the folder don't disagree for that
 * file.
 */
package app.map.repository

import app.asset.AssetLoader
import app.core.AppLogger
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.getAssetFolder
import app.core.getPlatform
import app.core.http.setBasicAuth
import app.io.OkioFileManager
import app.map.MapAsset
import app.mapdata.NetworkMapAsset
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import okio.Path

class MapRepository(
    private val keyValueStore: KeyValueStore,
    private val httpClient: HttpClient,
    private val okioFileManager: OkioFileManager,
    private val basicAuthToken: String,
    private val baseUrl: String
) : AssetLoader {

    /**
     * True when the file is absent or its stored time is strictly earlier than the asset date;
     * e.g. stored 1000 ms vs asset 2000 ms gives true, while equal values give false.
     */
    private fun shouldDownloadMapAsset(mapAsset: MapAsset): Boolean {
        val localFilePath =
            getAssetFolder() + Path.DIRECTORY_SEPARATOR + mapAsset.fileName

        val localFileExists =
            okioFileManager.fileExists(localFilePath)

        return if (localFileExists) {
            val date =
                keyValueStore.getLong(mapAsset.fileName) ?: 0L

            // Uses the system default time zone, the same conversion used when the timestamp is
            // stored in loadAsset, so the two values are comparable.
            Instant.fromEpochMilliseconds(date) < mapAsset.date.toInstant(
                TimeZone.currentSystemDefault()
            )
        } else {
            keyValueStore.put(mapAsset.fileName, null)

            true
        }
    }

    override suspend fun prefetch() {
        // no-op
    }

    override suspend fun loadAsset(mapAsset: MapAsset) {
        if (shouldDownloadMapAsset(mapAsset).not()) {
            AppLogger.info {
                "Map asset ${mapAsset.fileName} is older or the same than the local one"
            }
            return
        }

        val httpResponse = httpClient.get(mapAsset.fileUri)

        if (httpResponse.status.isSuccess()) {
            AppLogger.info {
                "Attempting to persist map asset file ${mapAsset.fileName}"
            }

            okioFileManager.persistFile(
                httpResponse = httpResponse,
                appDirectoryPath = getAssetFolder(),
                fileName = mapAsset.fileName
            )

            val milis = mapAsset.date.toInstant(
                TimeZone.currentSystemDefault()
            ).toEpochMilliseconds()

            AppLogger.info {
                val assetFile = mapAsset.fileName
                val timestamp = milis
                "Persisting successful. " +
                        "Storing asset file $assetFile in KeyValueStore with timestamp $timestamp"
            }
            // Stored only after persistFile returns, so if persisting throws, no new timestamp is
            // recorded.
            keyValueStore.put(mapAsset.fileName, milis)
        } else {
            // Non-success responses are logged and thrown with the body text, and no file or
            // timestamp is written.
            val error = ResponseException(httpResponse, httpResponse.bodyAsText())

            AppLogger.error(error) {
                "Http Request unsuccessful status code ${httpResponse.status}"
            }
            throw error
        }
    }

    override suspend fun loadFromSource(source: CachePolicy): NetworkMapAsset {
        val url = "$baseUrl/v1_1/public/map/assets/${getPlatform()}"

        // Basic auth and a JSON content type are set on the request; the body is decoded straight
        // into NetworkMapAsset.
        return httpClient.get(url) {
            setBasicAuth(basicAuthToken)
            contentType(ContentType.Application.Json)
        }.body()
    }

    companion object
}
