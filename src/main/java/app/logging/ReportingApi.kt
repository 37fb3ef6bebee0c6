/*
 * Callback-based contract for fetching a message result and tagging a message, with completion
 * reported through a throwable argument.
 */
package app.logging

import callback.Result
import message.MessageResult

interface ReportingApi {
    fun fetchResult(resultListener: (Result<MessageResult>) -> Unit)

    fun logEvent(
        tag: String,
        messageId: String,
        completionListener: (Throwable?) -> Unit
    )
}
