/*
 * Deserializes a magic-token response into its email and token strings.
 */
package app.user.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkMagicTokenResponse(val email: String, val token: String)
