/*
 * Fetches the public content page over HTTP. getContentPage sends a GET to the contentPages path
 * under baseUrl with the caller's cache policy, basic auth and a JSON content type, then
 * deserializes the body as NetworkContentPage. prefetch reuses the same request.
 */
package contentpage

import app.content2.ContentPageProvider
import app.contentpage.model.NetworkContentPage
import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ContentPageRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String,
) : ContentPageProvider {

    /**
     * Overrides cannot declare defaults, so any default for source comes from ContentPageProvider.
     */
    override suspend fun getContentPage(source: CachePolicy): NetworkContentPage =
        httpClient.get("$baseUrl/v1_1/public/contentPages") {
            // The cache policy configures the request builder before the auth and content-type
            // headers are added.
            source.applyTo(this)
            setBasicAuth(basicAuthToken)
            contentType(ContentType.Application.Json)
        }.body()

    // Loads the content page with the default cache policy and discards the result
    override suspend fun prefetch() {
        getContentPage()
    }
}
