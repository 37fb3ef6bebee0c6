/*
 * Models a serialized sign-in response: a required status extension, plus optional client
 * credentials and error fields that default to null when absent from the payload.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkSignInResponse(
    val httpStatusExtension: HttpStatusExtension,
    val clientCredentials: ClientCredentials? = null,
    val error: String? = null,

    @SerialName("error_description")
    val errorDescription: String? = null
) {

    @Serializable
    data class HttpStatusExtension(
        val extension: String,
        val additionalMessage: String? = null,
    )

    /**
     * Token fields map from snake_case JSON keys, and both expiry values are required longs.
     */
    @Serializable
    data class ClientCredentials(
        @SerialName("access_token")
        val accessToken: String,

        @SerialName("refresh_token")
        val refreshToken: String,

        @SerialName("expires_at")
        val expiresAt: Long,

        @SerialName("expires_in")
        val expiresIn: Long,
    )
}
