/*
 * Single-method contract for sending a request with an optional listener.
 */
package app.request2

import app.listener.CompletionListener

public fun interface RequestSender {
    public fun send(completionListener: CompletionListener?)
}
