/*
 * Loads opening hours with one GET to the public v2 endpoint, sending basic-auth credentials from
 * the app settings and a JSON content type. The caller's cache policy sets up the request first,
 * and prefetch runs the same request with the interface's default policy and discards the result.
 */
package openinghours

import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.settings.AppSettings
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import openinghours.model.NetworkOpeningHours

class OpeningHoursRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : openinghours2.OpeningHoursRepository {

    override suspend fun getOpeningHours(source: CachePolicy): NetworkOpeningHours =
        httpClient.get("$baseUrl/v2/public/openinghours") {
            source.applyTo(this)
            setBasicAuth(AppSettings.getBasicAuth())
            contentType(ContentType.Application.Json)
        }.body()

    override suspend fun prefetch() {
        getOpeningHours()
    }
}
