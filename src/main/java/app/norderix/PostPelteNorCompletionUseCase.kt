/*
 * Sends a completion for a message id through InboxApi.fetchMessageWithHandler and emits the
 * server response. Each successful call first stores a flag under pelteNorHelpScreenRequired. It
 * then runs follow-up calls chosen by the response action: a non-transaction resets the
 * transaction review trigger, while a transaction requests the user level remotely and reports the
 * review trigger. The inputs come from the constructor or from setId and setCompletion, are read
 * when the flow block runs, and the flow is passed through withMinimumDuration(1500L).
 */
package app.norderix

import account.UserLevelProvider
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse
import app.core.AppLogger
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import app.core.withMinimumDuration
import app.inbox.api.InboxApi
import domain.ReviewGate
import kotlinx.coroutines.flow.Flow

/**
 * id and completion may come from the constructor or the setters. The flow fails unless id is
 * non-blank and completion is non-null.
 */
class PostPelteNorCompletionUseCase(
    private val pelteNorRepository: InboxApi,
    private val userLevelRepository: UserLevelProvider,
    private val keyValueStore: KeyValueStore,
    private val reviewRepository: ReviewGate,
    private var id: String? = null,
    private var completion: PostPelteNorCompletion? = null
) : PelteNorCompletionUseCase() {

    override fun setId(id: String?) {
        this.id = id
    }

    override fun setCompletion(completion: PostPelteNorCompletion?) {
        this.completion = completion
    }

    override fun observe(): Flow<Resource<PostPelteNorCompletionResponse>> {
        return createResultFlow {
            // Inputs are checked inside the createResultFlow block rather than before it. For
            // example, an id of two spaces passes the null check but fails isNotBlank.
            requireNotNull(id) { "id must not be null" }
                .also { require(it.isNotBlank()) { "id must not be blank" } }
                .let { id ->
                    requireNotNull(completion) { "completion must not be nulll" }
                        .also { completion -> AppLogger.debug { describeCompletion(completion) } }
                        .let { completion ->
                            pelteNorRepository.fetchMessageWithHandler(id, completion)
                                .let { result ->
                                    keyValueStore.put(
                                        "pelteNorHelpScreenRequired",
                                        result.action == PostPelteNorCompletionResponse.PelteNorAction.Clarification
                                    )
                                    // The flag stored just above is true only for Clarification
                                    // and is written as false for any other action, before any
                                    // follow-up call runs.
                                    AppLogger.debug { describeResult(result) }
                                    // failures of the follow-up calls don't affect the result
                                    if (result.action != PostPelteNorCompletionResponse.PelteNorAction.Transaction) {
                                        // Non-transaction actions reset the transaction review
                                        // trigger. runCatching swallows its errors, so the server
                                        // result is still emitted.
                                        runCatching {
                                            reviewRepository.resetReviewTrigger(ReviewGate.ReviewTrigger.PelteNorTransaction)
                                        }
                                        result
                                    } else {
                                        runCatching {
                                            // This is called with CachePolicy.Remote before the
                                            // review trigger is handled. Each call sits in its own
                                            // runCatching, so a failure in one does not stop the
                                            // other.
                                            userLevelRepository.getUserLevel(CachePolicy.Remote)
                                        }
                                        runCatching {
                                            // Transactions count towards a review request; a
                                            // failure here is also ignored.
                                            reviewRepository.handleTrigger(ReviewGate.ReviewTrigger.PelteNorTransaction)
                                        }
                                        result
                                    }
                                }
                        }
                }
        }.withMinimumDuration(1500L)
    }

    /**
     * Builds the debug line for the completion before it is sent: store id, amount, date and time.
     */
    private fun describeCompletion(completion: PostPelteNorCompletion) =
        "PostPelteNorCompletionUseCase: Data: Store: ${completion.poiId}, Amount: ${completion.amount}, Date: ${completion.date}, Time: ${completion.time}"

    /**
     * Only the action of the response is logged.
     */
    private fun describeResult(item: PostPelteNorCompletionResponse) =
        "PostPelteNorCompletionUseCase: Result: ${item.action}"
}
