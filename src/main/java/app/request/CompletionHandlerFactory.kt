/*
 * Open factory that wraps a completion handler so its callbacks are posted to the given Handler.
 */
package app.request

import android.os.Handler
import app.completion.CompletionHandler

open class CompletionHandlerFactory {
    open fun create(handler: Handler, completionHandler: CompletionHandler): CompletionHandler =
        HandlerCompletionHandler(handler, completionHandler)
}
