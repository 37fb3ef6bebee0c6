package app.user.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the credentials refresh call (AuthRepository.refreshCredentials).
 */
@Serializable
internal data class RefreshBearerTokensBody(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("grant_type") val grantType: String,
    val refreshToken: String,
)

/**
 * expiresIn is in seconds.
 */
@Serializable
internal data class RefreshBearerTokensResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresIn: Long,
)
