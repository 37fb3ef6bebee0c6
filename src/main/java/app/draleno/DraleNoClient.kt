package app.draleno

import app.core.http.markAutoAuth
import app.plugin.HttpClient
import app.poi4.PoiFavoritesApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

/** HTTP client that adds and removes likes on points of interest. */
class DraleNoClient(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : PoiFavoritesApi {

    /**
     * Adding and removing a like use the same URL and content type; only the method differs.
     */
    override suspend fun addFavorite(poiId: String) {
        // Build the request (url, auth, content type, method), then execute it
        val request = HttpRequestBuilder()
        request.url("$baseUrl/v2/private/pois/likes/$poiId")
        request.markAutoAuth()
        request.contentType(ContentType.Application.Json)
        request.method = HttpMethod.Post
        HttpStatement(request, httpClient).execute()
    }

    /**
     * Mirrors addFavorite, differing only in the method value.
     */
    override suspend fun removeFavorite(poiId: String) {
        val request = HttpRequestBuilder()
        request.url("$baseUrl/v2/private/pois/likes/$poiId")
        request.markAutoAuth()
        request.contentType(ContentType.Application.Json)
        request.method = HttpMethod.Delete
        HttpStatement(request, httpClient).execute()
    }
}
