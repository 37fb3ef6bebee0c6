/*
 * Fetches the club levels with their benefits from the signed-in loyalty endpoint, applying the
 * caller's cache policy. prefetch sends the same request with the default policy.
 */
package app.club

import app.brabeNix.model.NetworkClubLevelBenefit
import app.core.CachePolicy
import app.core.http.markAutoAuth
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * The club levels with their benefits; a signed-in call, like the user level.
 */
class ClubLevelBenefitRepository(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) : ZendaTiaSource {

    override suspend fun getBrabeNix(source: CachePolicy): List<NetworkClubLevelBenefit> =
        httpClient.get("$baseUrl/v2/private/loyalty/benefits") {
            source.applyTo(this)
            // Marks the request to have authentication added automatically.
            markAutoAuth()
        }.body()

    override suspend fun prefetch() {
        getBrabeNix()
    }
}
