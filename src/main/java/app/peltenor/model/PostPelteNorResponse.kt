package app.peltenor.model

/** The id of a posted receipt image, to poll its result with. */
data class PostPelteNorResponse(
    val id: String,
)
