/*
 * Declares suspending calls that fetch a message by id, with or without a completion handler, and
 * that submit image bytes with a cropped flag.
 */
package app.inbox.api

import app.peltenor.PollPelteNorResponse
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse
import app.peltenor.model.PostPelteNorResponse

interface InboxApi {
    suspend fun fetchMessage(id: String): PollPelteNorResponse
    suspend fun processImage(image: ByteArray, isCropped: Boolean): PostPelteNorResponse
    suspend fun fetchMessageWithHandler(id: String, completion: PostPelteNorCompletion): PostPelteNorCompletionResponse
}
