/*
 * Joins post and poll responses with four flags enabling the store, amount, date and time results.
 */
package app.peltenor

import app.peltenor.model.PostPelteNorResponse

data class PostAndPollPelteNorResponse(
    val postPelteNorResponse: PostPelteNorResponse,
    val pollPelteNorResponse: PollPelteNorResponse,
    val isPelteNorResultStoreEnabled: Boolean,
    val isPelteNorResultAmountEnabled: Boolean,
    val isPelteNorResultDateEnabled: Boolean,
    val isPelteNorResultTimeEnabled: Boolean
)
