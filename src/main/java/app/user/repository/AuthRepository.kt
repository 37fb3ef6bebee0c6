/*
 * Keeps the signed-in credentials as JSON under one key of a key-value store and refreshes their
 * tokens over HTTP. signIn encodes and writes them, signOut writes null, getCredentials decodes
 * them back, and isLoggedIn builds on getCredentials. refreshCredentials posts the refresh token
 * with basic auth and the client id and secret, then returns an updated copy without storing it.
 */
package app.user.repository

import account.AuthRepository as AuthRepositoryContract
import app.account.Credentials
import app.core.KeyValueStore
import app.core.http.getJson
import app.core.http.setBasicAuth
import app.mapping.toEntity
import app.mapping.toModel
import app.user.model.StoreCredentials
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.time.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class AuthRepository(

    private val keyValueStore: KeyValueStore,
    private val httpClient: HttpClient,

    private val basicAuthToken: String,
    private val baseUrl: String,
    private val clientId: String,
    private val clientSecret: String,

    ) : AuthRepositoryContract {

    override suspend fun signIn(
        credentials: Credentials
    ) {

        keyValueStore.put(
            key = CREDENTIALS_KEY,
            value = getJson().encodeToString(
                credentials.toEntity()
            )
        )
    }

    override suspend fun signOut() {
        keyValueStore.put(CREDENTIALS_KEY, null)
    }

    override suspend fun isLoggedIn(): Boolean {
        // A stored value that fails to decode counts as logged out instead of throwing, and so do
        // a missing value and a null or blank access token.
        runCatching {
            getCredentials()
        }.onSuccess {
            return it?.let {
                !it.accessToken.isNullOrBlank()
            } ?: false
        }.onFailure {
            return false
        }

        return false
    }

    override suspend fun getCredentials(): Credentials? {

        // With nothing stored, as after signOut, this returns null, while malformed JSON throws
        // from the decode below.
        val credentials = keyValueStore.getString(CREDENTIALS_KEY)
            ?: return null

        return getJson().decodeFromString<StoreCredentials>(
            credentials
        ).toModel()

    }

    override suspend fun refreshCredentials(credentials: Credentials): Credentials {

        val baseURL = baseUrl

        val response = httpClient.post("$baseURL/v1_1/public/user/authentication/credentials/refresh") {
            setBasicAuth(
                token = basicAuthToken
            )
            contentType(ContentType.Application.Json)
            // A null refresh token is sent as an empty string.
            setBody(
                RefreshBearerTokensBody(
                    clientId = clientId,
                    clientSecret = clientSecret,
                    grantType = "refresh_token",
                    refreshToken = credentials.refreshToken ?: ""
                )
            )
        }

        val accessTokensResponse = response.body<RefreshBearerTokensResponse>()

        // expiresIn arrives in seconds and becomes an absolute epoch-millisecond time, but the
        // clock is read after the reply arrives, so the next line subtracts the round trip: 3600
        // with a 250 ms exchange gives now plus 3,599,750.
        val expiresIn = accessTokensResponse.expiresIn * 1000 + Clock.System.now().toEpochMilliseconds()

        // Время на которое будет экстраполировано expiresIn от системных часов телефона
        val actExp = expiresIn - (response.responseTime.timestamp - response.requestTime.timestamp)

        // Every field other than the two tokens and the expiry is kept from the input.
        return credentials.copy(
            accessToken = accessTokensResponse.accessToken,
            accessTokenExpiresAt = actExp,
            refreshToken = accessTokensResponse.refreshToken,
        )
    }

    companion object {
        const val CREDENTIALS_KEY = "credentials"
    }

}
