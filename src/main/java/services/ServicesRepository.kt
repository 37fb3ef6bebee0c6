package services

import app.core.http.setBasicAuth
import app.offers.OfferSource
import app.plugin.HttpClient
import app.services.ServiceItem
import app.settings.AppSettings
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * The centre's services, as ServiceItem names.
 */
class ServicesRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : OfferSource {

    override suspend fun fetchOffers(): List<ServiceItem> =
        httpClient.get("$baseUrl/v1_1/public/services") {
            setBasicAuth(AppSettings.clientHeader())
        }.body()
}
