/*
 * Fetches the loyalty level over HTTP: the caller's cache policy configures the request, which is
 * then marked for automatic authentication, and its body is decoded as NetworkUserLevel.
 */
package app.user.repository

import account.UserLevelProvider
import app.core.CachePolicy
import app.core.http.markAutoAuth
import app.user.model.NetworkUserLevel
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

public class UserLevelRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : UserLevelProvider {
    // Fetches the level with the default cache policy and discards the result.
    override suspend fun prefetch() {
        // Compiles without an argument only because the interface declares a default for source.
        getUserLevel()
    }

    override suspend fun getUserLevel(source: CachePolicy): NetworkUserLevel =
        httpClient.get("$baseUrl/v2/private/loyalty/level") {
            source.applyTo(this)
            markAutoAuth()
        }.body()
}
