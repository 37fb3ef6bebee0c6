/*
 * Builds a request model from the factory and hands it, together with the caller's listener, to
 * RequestManager.
 */
package app.request2

import app.listener.CompletionListener
import app.request.RequestManager
import app.requestmodel.RequestModelFactory

public class DefaultRequestSender(
    private val requestManager: RequestManager,
    private val requestModelFactory: RequestModelFactory
) : RequestSender {

    override fun send(completionListener: CompletionListener?) {
        try {
            requestManager.send(
                request = requestModelFactory.createRequestModel(),
                completionListener = completionListener
            )
        } catch (exception: IllegalArgumentException) {
            completionListener?.onFailure(exception)
        }
    }
}
