/*
 * Walks down nested CancellationException causes to the first cause that is not a cancellation.
 */
package app.transfer

import java.util.concurrent.CancellationException

fun Throwable.unwrapCancellation(): Throwable {
    var cause: Throwable? = this
    while (cause is CancellationException) {
        // A cause that points to itself would loop forever, so the original throwable is returned
        // instead.
        if (cause == cause.cause) return this
        cause = cause.cause
    }
    return cause ?: this
}
