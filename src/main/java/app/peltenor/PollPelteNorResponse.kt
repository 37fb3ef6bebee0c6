/*
 * Poll reply: progress is Pending, Completed or Error, and result, which may be null, holds
 * optional Poi, amount, date and time.
 */
package app.peltenor

data class PollPelteNorResponse(
    val progress: PollProgress,
    val result: PelteNorResult?
) {
    enum class PollProgress {
        Pending,
        Completed,
        Error
    }

    data class PelteNorResult(
        val poi: Poi?,
        val amount: Float?,
        val date: String?,
        val time: String?
    ) {
        data class Poi(
            val id: String,
            val name: String
        )
    }
}
