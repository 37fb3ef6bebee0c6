/*
 * Uploads an image with InboxApi.processImage, then polls fetchMessage with the returned id until
 * the progress leaves Pending or the attempts run out. The image and crop flag come from the
 * constructor or from setImage and setCropped, and observe reads both before it builds the flow.
 * The last poll is logged and combined with the post response and the four feature flags into a
 * PostAndPollPelteNorResponse.
 */
package app.norderix

import app.peltenor.PollPelteNorResponse
import app.peltenor.PostAndPollPelteNorResponse
import app.core.AppLogger
import app.core.Resource
import app.core.createResultFlow
import app.inbox.api.InboxApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class PostAndPollPelteNorUseCase(
    private val pelteNorRepository: InboxApi,
    private val isPelteNorResultStoreEnabled: Boolean,
    private val isPelteNorResultAmountEnabled: Boolean,
    private val isPelteNorResultDateEnabled: Boolean,
    private val isPelteNorResultTimeEnabled: Boolean,
    private var image: ByteArray? = null,
    private var isCropped: Boolean? = null,
    private val maxPollRetries: Int = 10,
    private val retryDelayMs: Int = 3000
) : PelteNorResultUseCase() {

    override fun setCropped(isCropped: Boolean?) {
        this.isCropped = isCropped
    }

    override fun setImage(image: ByteArray?) {
        this.image = image
    }

    override fun observe(): Flow<Resource<PostAndPollPelteNorResponse>> {
        // A missing image or crop flag throws IllegalArgumentException from observe itself, before
        // any flow exists.
        return requireNotNull(image) { "image must bot be null" }
            .let { imageBytes ->
                requireNotNull(isCropped) { "isCropped must not be null" }
                    .let { isCropped ->
                        val pollRetries = maxPollRetries.coerceIn(1..100)
                        // With the defaults this gives 10 attempts, 3000 ms apart. Out-of-range
                        // values are clamped: for example, maxPollRetries 0 becomes 1 and
                        // retryDelayMs 20000 becomes 10000.
                        val pollRetryDelay = retryDelayMs.coerceIn(1000..10_000).toLong()
                        return createResultFlow {
                            val postResponse = pelteNorRepository.processImage(imageBytes, isCropped)
                            // This is read only when the last attempt succeeded. If that attempt
                            // threw, lastError is rethrown first, and at least one attempt always
                            // runs.
                            lateinit var pollPelteNorResponse: PollPelteNorResponse
                            var retryCount = 0
                            var lastError: Throwable? = null
                            while (retryCount < pollRetries) {
                                try {
                                    pollPelteNorResponse = pelteNorRepository.fetchMessage(postResponse.id)
                                    // Clearing it means only a failure of the final attempt is
                                    // rethrown, so earlier failures are dropped once a later poll
                                    // succeeds.
                                    lastError = null
                                    if (pollPelteNorResponse.progress != PollPelteNorResponse.PollProgress.Pending) break
                                } catch (e: Throwable) {
                                    // a failed poll is retried like a pending one
                                    lastError = e
                                }
                                retryCount++
                                delay(pollRetryDelay)
                            }
                            lastError?.let { throw it }
                            // A final poll that is still Pending becomes an error instead of a
                            // partial result.
                            if (pollPelteNorResponse.progress == PollPelteNorResponse.PollProgress.Pending) {
                                throw Throwable("Poll pelteNor result failed${if (retryCount >= pollRetries) ": max retry count reached" else ""}")
                            }

                            AppLogger.debug { describePollResult(pollPelteNorResponse) }

                            PostAndPollPelteNorResponse(
                                postResponse,
                                pollPelteNorResponse,
                                isPelteNorResultStoreEnabled,
                                isPelteNorResultAmountEnabled,
                                isPelteNorResultDateEnabled,
                                isPelteNorResultTimeEnabled
                            )
                        }
                    }
            }
    }

    /**
     * Builds the debug line. The result may be null, and its fields then print as null.
     */
    private fun describePollResult(message: PollPelteNorResponse) =
        "PostAndPollPelteNorUseCase: Recognized result: Progress: ${message.progress.name}, Store: ${message.result?.poi?.id}, Amount: ${message.result?.amount}, Date: ${message.result?.date}, Time: ${message.result?.time}"
}
