/*
 * Describes a serializable poll reply that pairs a progress state with a result that may be null;
 * every field inside the result may also be null.
 */
package app.peltenor.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPollPelteNorResponse(
    val progress: PelteNorProgress,
    val result: PelteNorResult?,
) {
    @Serializable
    enum class PelteNorProgress {
        /**
         * kotlinx.serialization encodes these constant names as written, so renaming one changes
         * the expected wire value.
         */
        Pending, Completed, Error
    }

    @Serializable
    data class PelteNorResult(
        val poi: Poi?,
        val amount: Float?,
        val date: String?,
        val time: String?,
    ) {
        @Serializable
        data class Poi(
            val id: String,
            val name: String,
        )
    }
}
