/*
 * Loads the POI list over HTTP and merges in the signed-in user's liked POI ids and live
 * utilization entries. All three requests run concurrently in a supervisor scope, so a failing
 * side request does not cancel the others. The POI list is required: if it failed, reading its
 * result makes getPois throw. A JSON string handed to saveJson is exposed as key, which is empty
 * until one is saved.
 */
package app.draleno

import account.AuthRepository
import app.core.CachePolicy
import app.core.http.markAutoAuth
import app.core.http.setBasicAuth
import app.poi4.PoiDataSource
import app.settings.AppSettings
import app.pois.NetworkLiveUtilization
import app.pois.NetworkPoi
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.Serializable

class PoiRepository(
    private val authRepository: AuthRepository,
    private val httpClient: HttpClient,
    private val baseUrl: String
) : PoiDataSource {

    @Serializable
    private data class LikedPoi(
        val poiId: String
    )

    private var json: String? = null

    override val key: String
        get() = json.orEmpty()

    override suspend fun getPois(source: CachePolicy): List<NetworkPoi> = supervisorScope {
        val asyncPois = async {
            httpClient.get("$baseUrl/v2_1/public/poi") {
                source.applyTo(this)
                setBasicAuth(AppSettings.basicAuthCredentials())
                contentType(ContentType.Application.Json)
            }.body<List<NetworkPoi>>()
        }
        // Maps each liked id to itself, so lookups are by POI id and duplicate ids collapse into
        // one entry.
        val asyncLikes = async { getLikes(source).associateWith { it } }
        val asyncLiveUtilization = async {
            // A Remote policy is swapped for Default on this request only; other policies pass
            // through unchanged. associateBy keeps the last entry when a poiId repeats.
            getLiveUtilization(if (source == CachePolicy.Remote) CachePolicy.Default else source).associateBy { it.poiId }
        }

        // joinAll waits for every request to finish, successful or not, so each result can be read
        // on its own below.
        try {
            // Failures are swallowed here and surface per request below, while cancellation is
            // rethrown so the coroutine still stops.
            joinAll(asyncPois, asyncLikes, asyncLiveUtilization)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }

        // Only the POIs are required; failed likes or live utilization fall back to empty maps
        var pois = asyncPois.getCompleted()
        val likes = try {
            asyncLikes.getCompleted()
        } catch (e: Throwable) {
            null
        } ?: emptyMap()
        val liveUtilization = try {
            asyncLiveUtilization.getCompleted()
        } catch (e: Throwable) {
            null
        } ?: emptyMap()

        // An empty map leaves liked as received; otherwise POIs missing from likes get false.
        if (likes.isNotEmpty())
            // For example, likes holding "a" with POIs "a" and "b" gives "a" liked true and "b"
            // false.
            pois = pois.map { it.copy(liked = likes.containsKey(it.id)) }

        if (liveUtilization.isNotEmpty())
            // POIs with no utilization entry get a null liveUtilization.
            pois = pois.map { it.copy(liveUtilization = liveUtilization[it.id]) }

        pois
    }

    override suspend fun prefetch() {
        // Runs a full load and discards the result.
        getPois()
    }

    override fun saveJson(json: String) {
        this.json = json
    }

    private suspend fun getLikes(source: CachePolicy): List<String> {
        // When logged out this returns an empty list, so each POI keeps its received liked value.
        if (!authRepository.isLoggedIn())
            return emptyList()

        return httpClient.get("$baseUrl/v2/private/pois/likes") {
            source.applyTo(this)
            markAutoAuth()
            contentType(ContentType.Application.Json)
        }.body<List<LikedPoi>>().map { it.poiId }
    }

    private suspend fun getLiveUtilization(source: CachePolicy): List<NetworkLiveUtilization> {
        return httpClient.get("$baseUrl/v2/public/poi-utilisations") {
            source.applyTo(this)
            setBasicAuth(AppSettings.basicAuthCredentials())
            contentType(ContentType.Application.Json)
        }.body<List<NetworkLiveUtilization>>()
    }
}
