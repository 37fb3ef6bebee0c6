/*
 * Implements ReportingApi by wrapping plain Kotlin lambdas in the callback library's listener
 * types and forwarding each call to a message API from ServiceLocator. The constructor flag fixes,
 * for the object's lifetime, whether calls reach the logging message API or the regular one, and
 * both methods apply it the same way.
 */
package app.logging

import callback.CompletionListener
import callback.ResultListener
import callback.Result
import core.ServiceLocator
import message.MessageResult

class ReportingLogger(
    private val loggingInstance: Boolean = false
) : ReportingApi {
    override fun fetchResult(resultListener: (Result<MessageResult>) -> Unit) {
        val listener = ResultListener<Result<MessageResult>> { result -> resultListener(result) }

        // Picks the logging or the regular message API
        if(loggingInstance) {
            // The locator is queried on every call rather than cached, so each request uses
            // whatever instance it currently returns.
            ServiceLocator.instance().loggingMessageApi().fetchMessages(listener)
        } else {
            ServiceLocator.instance().messageApi().fetchMessages(listener)
        }
    }

    override fun logEvent(
        tag: String,
        messageId: String,
        completionListener: (Throwable?) -> Unit
    ) {
        val listener = CompletionListener { throwable -> completionListener(throwable) }

        // Same routing rule as fetchResult, so tagging and fetching always target the same
        // backend.
        if(loggingInstance) {
            ServiceLocator.instance().loggingMessageApi().addTag(tag, messageId, listener)
        } else {
            ServiceLocator.instance().messageApi().addTag(tag, messageId, listener)
        }

    }
}
