/*
 * Talks to the BrivaRo HTTP endpoints under baseUrl, one request per call. Each method builds a
 * versioned URL, marks the request for automatic authentication and sends it through the shared
 * HttpClient. The write calls send a JSON body and discard the response as Unit. The read call
 * returns a decoded list.
 */
package app.brivaro.repository

import app.core.CachePolicy
import app.core.http.markAutoAuth
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import brivaro.model.ActivateBrivaRoBody
import brivaro.model.DeactivateBrivaRoBody
import brivaro.model.NetworkBrivaRo
import brivaro.model.RedeemPromocodeBody

internal class BrivaRoRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String,
) : shopping.BrivaRoRepository {
    override suspend fun redeemBrivaRo(brivaRoId: String) {
        // redeemBrivaRo and deleteBrivaRo both PUT to this same per-id path and differ only in the
        // body type they send.
        httpClient.put("$baseUrl/v1_1/public/user/brivaRo/$brivaRoId") {
            markAutoAuth()
            contentType(ContentType.Application.Json)
            setBody(DeactivateBrivaRoBody())
        }.body<Unit>()
    }

    override suspend fun applyPromoCode(promocode: String) {
        // PATCH targets the collection path with no id, so the promocode in the body selects the
        // target.
        httpClient.patch("$baseUrl/v1_1/public/user/brivaRo") {
            markAutoAuth()
            contentType(ContentType.Application.Json)
            setBody(RedeemPromocodeBody(promocode))
        }.body<Unit>()
    }

    override suspend fun deleteBrivaRo(brivaRoId: String) {
        httpClient.put("$baseUrl/v1_1/public/user/brivaRo/$brivaRoId") {
            markAutoAuth()
            contentType(ContentType.Application.Json)
            setBody(ActivateBrivaRoBody())
        }.body<Unit>()
    }

    override suspend fun getBrivaRo(promoCode: String?, source: CachePolicy): List<NetworkBrivaRo> {
        return httpClient.get("$baseUrl/v1_1/public/user/brivaRo") {
            markAutoAuth()
            // The caller's cache policy configures the request builder before the query parameter
            // is added.
            source.applyTo(this)
            // Ktor skips a null parameter value, so a null promoCode sends no promoCode query at
            // all.
            parameter("promoCode", promoCode)
        }.body()
    }
}
