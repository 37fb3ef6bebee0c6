/*
 * Exchanges an OpenID Connect authorization code for tokens at the SSO server and later logs out
 * with those tokens. Between the two calls, the token response is kept as JSON in the key-value
 * store. exchangeAuthCode posts the PKCE form, decodes the reply and saves it. logout reads the
 * saved reply back, posts its refresh token with the access token as a bearer header, then clears
 * the entry, so it needs an earlier successful exchange.
 */
package app.authentication

import app.auth.AuthService
import app.authentication2.AuthenticationHelper
import app.core.KeyValueStore
import app.core.http.getJson
import auth.model.NetworkTokenResponse
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.parameters
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal class AuthenticationRepository(
    private val keyValueStore: KeyValueStore,
    private val httpClient: HttpClient,
    private val ssoUrl: String,
    private val clientId: String
) : AuthService {

    override suspend fun exchangeAuthCode(authCode: String, codeVerifier: String): NetworkTokenResponse {
        val response = httpClient.submitForm(
            url = "$ssoUrl/realms/OCM/protocol/openid-connect/token",
            formParameters = parameters { buildTokenParameters(authCode, codeVerifier) }
        )

        // A body that fails to decode throws here, before anything is stored, so any earlier saved
        // token response stays as it was.
        val tokenResponse = response.body<NetworkTokenResponse>()
        keyValueStore.put(KEY_TOKEN_RESPONSE, getJson().encodeToString(tokenResponse))
        return tokenResponse
    }

    override suspend fun logout() {
        // The !! throws if nothing is stored, for example before any exchange or after a previous
        // logout cleared the key.
        val serializedTokenResponse: String = keyValueStore.getString(KEY_TOKEN_RESPONSE)!!
        val tokenResponse = getJson().decodeFromString<NetworkTokenResponse>(serializedTokenResponse)

        httpClient.submitForm(
            url = "$ssoUrl/realms/OCM/protocol/openid-connect/logout",
            formParameters = parameters { buildLogoutParameters(tokenResponse) }
        ) {
            addBearerHeader(tokenResponse)
        }

        // The entry is cleared only after the request returns, so if submitForm throws, the stored
        // tokens remain for another attempt.
        keyValueStore.put(KEY_TOKEN_RESPONSE, null)
    }

    private fun ParametersBuilder.buildTokenParameters(
        authCode: String,
        codeVerifier: String
    ) {
        append("code", authCode)
        append("client_id", clientId)
        append("redirect_uri", REDIRECT_URI)
        append("grant_type", "authorization_code")
        append("code_verifier", codeVerifier)
    }

    private fun ParametersBuilder.buildLogoutParameters(tokenResponse: NetworkTokenResponse) {
        append("client_id", clientId)
        append("refresh_token", tokenResponse.refreshToken)
    }

    private fun HttpRequestBuilder.addBearerHeader(tokenResponse: NetworkTokenResponse) {
        header(HttpHeaders.Authorization, "Bearer ${tokenResponse.accessToken}")
    }

    companion object {
        private const val KEY_TOKEN_RESPONSE = "token_response"
        /**
         * OAuth requires the token request's redirect_uri to match the one sent in the
         * authorization request.
         */
        private const val REDIRECT_URI = AuthenticationHelper.REDIRECT_URI
    }
}
