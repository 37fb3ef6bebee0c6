/*
 * Fetches the public filter item list as JSON with basic-auth credentials from app settings, under
 * the caller's cache policy.
 */
package app.filteritems.repository

import app.settings.AppSettings
import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.filter2.FilterItemsProvider
import app.filteritems.model.NetworkFilterItem
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

class FilterItemRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : FilterItemsProvider {
    override suspend fun getFilterItems(source: CachePolicy): List<NetworkFilterItem> {
        // The path is appended as is, so baseUrl needs no trailing slash.
        return httpClient.get(baseUrl + "/v2/public/filterItems") {
            source.applyTo(this)
            setBasicAuth(AppSettings.basicAuthCredentials())
            contentType(ContentType.Application.Json)
        }.body()
    }

    override suspend fun prefetch() {
        // Uses the default CachePolicy declared on FilterItemsProvider and discards the fetched
        // list.
        getFilterItems()
    }
}
