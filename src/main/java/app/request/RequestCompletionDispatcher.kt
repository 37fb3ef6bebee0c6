/*
 * Reacts to request outcomes by unlocking and sometimes rerunning a worker, pruning request
 * entries from the repository and notifying a core handler. Every callback does its work through
 * concurrentHandlerHolder.execute, and the core handler is reached only through postToHandler. A
 * failure only unlocks the worker and reports the given id. A delivery, or a completion with a
 * non-retryable 4xx status, removes the requests, reruns the worker and notifies each id parsed
 * from the response.
 */
package app.request

import app.completion.CompletionHandler
import app.handler.ConcurrentHandlerHolder
import app.model.ResponseModel
import app.repository.IdsKey
import app.repository.Repository
import app.repository.RequestEntry
import app.repository.RequestKey
import app.util.parseIds
import app.util.toIdArray

open class RequestCompletionDispatcher(
    private var worker: UnlockableTask?,
    private val requestRepository: Repository<RequestKey, RequestEntry>,
    open val concurrentHandlerHolder: ConcurrentHandlerHolder,
    open val coreCompletionHandler: CompletionHandler?
) : CompletionHandler {
    /**
     * The worker is unlocked but not run again, and no requests are removed here.
     */
    override fun onFailed(id: String, cause: Exception) {
        concurrentHandlerHolder.execute {
            worker?.unlock()
            concurrentHandlerHolder.postToHandler { notifyFailed(id, cause) }
        }
    }


    /**
     * The id argument is ignored: notifications go to each id in responseModel.ids, and the worker
     * reruns only after removal.
     */
    override fun onDelivered(id: String, responseModel: ResponseModel) {
        concurrentHandlerHolder.execute {
            removeRequests(responseModel)
            worker?.unlock()
            worker?.run()
            notifyDelivered(responseModel)
        }
    }



    /**
     * Here the ids are notified before the worker reruns; onDelivered does it the other way round.
     */
    override fun onCompleted(id: String, responseModel: ResponseModel) {
        concurrentHandlerHolder.execute {
            // Only non-retryable client errors remove the requests and continue the worker;
            // any other status just unlocks the worker.
            if (!isNonRetryableClientError(responseModel.statusCode)) {
                worker?.unlock()
                return@execute
            }

            removeRequests(responseModel)
            notifyCompleted(responseModel)
            worker?.unlock()
            worker?.run()
        }
    }

    // Any 4xx status except 408 Request Timeout and 429 Too Many Requests.
    private fun isNonRetryableClientError(statusCode: Int) =
        statusCode != 408 && statusCode != 429 && statusCode in 400 .. 499

    private fun notifyFailed(id: String, cause: Exception) {
        coreCompletionHandler?.onFailed(id, cause)
    }

    private fun notifyDelivered(responseModel: ResponseModel) {
        // Posts one callback per parsed id, and every callback shares the same response model.
        responseModel.ids.parseIds().forEach { id ->
            concurrentHandlerHolder.postToHandler { notifyDeliveredId(id, responseModel) }
        }
    }

    private fun notifyDeliveredId(id: String, responseModel: ResponseModel) {
        coreCompletionHandler?.onDelivered(id, responseModel)
    }

    private fun notifyCompleted(responseModel: ResponseModel) {
        responseModel.ids.parseIds().forEach { id ->
            concurrentHandlerHolder.postToHandler { notifyCompletedId(id, responseModel) }
        }
    }

    private fun notifyCompletedId(id: String, responseModel: ResponseModel) {
        coreCompletionHandler?.onCompleted(id, responseModel)
    }

    private fun removeRequests(responseModel: ResponseModel) {
        // Removes the requests in chunks of at most 50 ids.
        val ids = responseModel.ids.toIdArray()
        // Ceiling of size/50: 120 ids give 3 chunks, [0,50), [50,100) and [100,120), while no ids
        // give none, so nothing is removed.
        val chunksCount = if (ids.size % 50 == 0) ids.size / 50 else ids.size / 50 + 1
        for (i in 0 until chunksCount) {
            val to = Math.min(ids.size, (i + 1) * 50)
            requestRepository.remove(IdsKey(ids.copyOfRange(i * 50, to)))
        }
    }
}
