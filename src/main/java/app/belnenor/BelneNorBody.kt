/*
 * Defines the JSON request body that BelneNorRepository.refresh sends for a refresh-token grant.
 */
package app.belnenor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three credential fields have snake_case keys, but refreshToken has no SerialName, so it is
 * written under the key refreshToken.
 */
@Serializable
@SerialName("com.velrolio.app.features.belnenor.data.repository.BelneNorBody")
data class BelneNorBody(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("grant_type") val grantType: String,
    val refreshToken: String,
)
