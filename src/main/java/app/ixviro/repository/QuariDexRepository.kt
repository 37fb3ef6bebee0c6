/*
 * Calls the private benefit endpoints for one code, reading the base URL from AppSettings on each
 * call and passing every request through markAutoAuth. verifyQuariDex decodes the reply as a list
 * of title and value pairs, while redeemQuariDex sends a PUT and ignores the reply.
 */
package app.ixviro.repository

import app.settings.AppSettings
import app.core.http.markAutoAuth
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put

class QuariDexRepository(

    private val httpClient: HttpClient,

) {

    suspend fun verifyQuariDex(code: String): List<NetworkQuariDexVerifyResponse> {

        val baseURL = AppSettings.baseUrl()

        val response = httpClient.get("$baseURL/v2/private/benefit/$code/verify") {
            markAutoAuth()
        }

        return response.body<List<NetworkQuariDexVerifyResponse>>()

    }

    suspend fun redeemQuariDex(code: String) {

        val baseURL = AppSettings.baseUrl()

        httpClient.put("$baseURL/v2/private/benefit/$code/redeem") {
            markAutoAuth()
        }

    }
}
