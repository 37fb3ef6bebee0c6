/*
 * Fetches the public teaser list over Ktor with Basic auth and a cache policy chosen by the
 * caller, decoding the body into NetworkTeaser items.
 */
package teasers

import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.plugin.HttpClient
import app.settings.AppSettings
import app.teasers.TeasersSource
import io.ktor.client.call.body
import io.ktor.client.request.get

class TeasersRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : TeasersSource {

    override suspend fun getTeasers(source: CachePolicy): List<NetworkTeaser> =
        httpClient.get("$baseUrl/v1_1/public/teasers") {
            source.applyTo(this)
            setBasicAuth(AppSettings.clientHeader())
        }.body()

    override suspend fun prefetch() {
        // Overrides can't declare defaults, so this call uses TeasersSource's default policy. The
        // result is discarded.
        getTeasers()
    }
}
