/*
 * Sends no request of its own. Each call enqueues an event built from klass and a freshly
 * generated token set.
 */
package app.request2

import app.analytics2.MethodNotAllowedEvent
import app.dispatch.RequestDispatcher
import app.listener.CompletionListener
import app.tokens.RequestTokens

/**
 * Reports a method-not-allowed event for [klass] instead of sending a request.
 */
public class ClassRequestSender(
    private val klass: Class<*>
) : RequestSender {

    override fun send(completionListener: CompletionListener?) {
        // The caller's completionListener is not passed on, because the event is queued with a
        // null listener.
        RequestDispatcher.enqueue(
            request = MethodNotAllowedEvent(
                klass = klass,
                tokens = RequestTokens.generate()!!,
                completionListener = null
            )
        )
    }
}
