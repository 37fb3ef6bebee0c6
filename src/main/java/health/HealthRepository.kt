package health

import app.core.CachePolicy
import app.core.http.setBasicAuth
import app.plugin.HttpClient
import app.search.usecase.SearchUseCase
import app.settings.AppSettings
import io.ktor.client.request.get

/**
 * The start-up health check: a failed call (no connection, or a non-2xx status, which the client
 * turns into an HttpException) reaches the caller and stops start-up at that step.
 */
class HealthRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : SearchUseCase {

    override suspend fun execute(source: CachePolicy) {
        httpClient.get("$baseUrl/v1_1/public/health") {
            source.applyTo(this)
            setBasicAuth(AppSettings.clientHeader())
        }
    }
}
