/*
 * Decodes a token endpoint's JSON body with kotlinx.serialization, mapping snake_case and
 * hyphenated keys onto camelCase properties.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two tokens and their two expiry counts have no defaults, so a body missing any of them
 * fails to decode, while the other five keys may be absent and then stay null.
 */
@Serializable
internal data class NetworkTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val accessTokenExpiresInSeconds: Int,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("refresh_expires_in") val refreshTokenExpiresInSeconds: Int,
    @SerialName("id_token") val idToken: String? = null,
    @SerialName("token_type") val tokenType: String? = null,
    @SerialName("session_state") val sessionState: String? = null,
    @SerialName("scope") val scope: String? = null,
    @SerialName("not-before-policy") val notBeforePolicy: Int? = null
)
