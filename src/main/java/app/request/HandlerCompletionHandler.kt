/*
 * Decorates a CompletionHandler so that none of its three callbacks is called directly. Each is
 * posted as a task to an Android Handler, which runs it on that Handler's thread in posting order.
 * The private post methods only forward their unchanged arguments to the wrapped handler.
 */
package app.request

import android.os.Handler
import app.completion.CompletionHandler
import app.model.ResponseModel

open class HandlerCompletionHandler(
    open val handler: Handler,
    open val completionHandler: CompletionHandler
) : CompletionHandler {
    override fun onFailed(id: String, cause: Exception) {
        handler.post { postFailed(id, cause) }
    }

    override fun onDelivered(id: String, responseModel: ResponseModel) {
        handler.post { postDelivered(id, responseModel) }
    }

    override fun onCompleted(id: String, responseModel: ResponseModel) {
        handler.post { postCompleted(id, responseModel) }
    }

    private fun postCompleted(id: String, responseModel: ResponseModel) {
        completionHandler.onCompleted(id, responseModel)
    }

    private fun postFailed(id: String, cause: Exception) {
        completionHandler.onFailed(id, cause)
    }

    private fun postDelivered(id: String, responseModel: ResponseModel) {
        completionHandler.onDelivered(id, responseModel)
    }
}
