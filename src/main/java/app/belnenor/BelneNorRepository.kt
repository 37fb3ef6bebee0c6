/*
 * Implements TokenRefresher by posting a JSON refresh-token grant and decoding the reply as
 * NetworkBelneNorToken. The grant combines the client credentials given at construction with the
 * caller's refresh token. Each call builds a new request and runs it through the injected
 * HttpClient. The class keeps no mutable state between calls.
 */
package app.belnenor

import app.core.http.markAutoAuth
import app.belneNor.model.NetworkBelneNorToken
import auth.refresh.TokenRefresher
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class BelneNorRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
    private val clientId: String,
    private val clientSecret: String
) : TokenRefresher {

    /**
     * Exchanges a refresh token for a new token; body() throws if the response cannot be read as
     * NetworkBelneNorToken.
     */
    override suspend fun refresh(refreshToken: String): NetworkBelneNorToken {
        // The request is built by hand and then run through HttpStatement, instead of using a
        // client shortcut.
        val requestBuilder = HttpRequestBuilder().apply {
            url("$baseUrl/v1_1/private/user/authentication/belneNor")
            markAutoAuth()
            // The JSON content type sets the format for the BelneNorBody passed to setBody below.
            contentType(ContentType.Application.Json)
            // grantType is always refresh_token, and every call sends the same constructor
            // credentials; only refreshToken varies.
            setBody(
                BelneNorBody(
                    clientId = clientId,
                    clientSecret = clientSecret,
                    grantType = "refresh_token",
                    refreshToken = refreshToken,
                )
            )
            method = HttpMethod.Post
        }

        val httpCall = HttpStatement(requestBuilder, httpClient)
        // execute() sends the request; nothing here checks the status before the body is decoded.
        val call = httpCall.execute()

        // The token is decoded from the HttpClientCall behind the response.
        return call.call.body<NetworkBelneNorToken>()
    }
}
