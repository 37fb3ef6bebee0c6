/*
 * Fetches the public brand list over HTTP and returns it as NetworkBrand. getBrands builds a GET
 * request to baseUrl, lets the given CachePolicy adjust it, adds basic-auth client credentials and
 * a JSON content type, then runs it through the injected client; prefetch only calls getBrands
 * with no argument and discards the result.
 */
package app.brands.repository

import app.brands.model.NetworkBrand
import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.settings.AppSettings
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class BrandRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : app.brands.BrandRepository {

  override suspend fun getBrands(source: CachePolicy): NetworkBrand {
    val request =
        HttpRequestBuilder().apply {
          url("$baseUrl/v1_1/public/brands")
          source.applyTo(this)
          setBasicAuth(AppSettings.clientHeader())
          contentType(ContentType.Application.Json)
          method = HttpMethod.Get
        }
    return HttpStatement(request, httpClient).execute().body()
  }

  override suspend fun prefetch() {
    getBrands()
  }
}
