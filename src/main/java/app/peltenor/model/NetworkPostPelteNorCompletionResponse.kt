/*
 * Serializable completion result pairing one of two enum actions with points that may be null.
 */
package app.peltenor.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPostPelteNorCompletionResponse(
    val action: Action,
    val points: Int?,
) {
    @Serializable
    enum class Action {
        Transaction, Clarification
    }
}
