/*
 * Completion payload; every field is nullable, so any may be omitted.
 */
package app.peltenor

data class PostPelteNorCompletion(
    val poiId: String?,
    val amount: Float?,
    val date: String?,
    val time: String?
)
