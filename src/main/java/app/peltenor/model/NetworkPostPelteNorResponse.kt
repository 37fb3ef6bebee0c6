/*
 * Serializable response whose only field is a string id.
 */
package app.peltenor.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPostPelteNorResponse(
    val id: String,
)
