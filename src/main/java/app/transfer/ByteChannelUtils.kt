/*
 * Gives a pass-through copy of a byte channel that reports progress. The copy runs in a detached
 * writer coroutine, and its borrowed pool buffer is recycled once the copy ends.
 */
package app.transfer

import app.coroutines.DetachedScope
import app.pool.BufferPools
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writer
import kotlin.coroutines.CoroutineContext

// Copies this channel into a new one, reporting the bytes copied so far to the listener.
internal fun ByteReadChannel.observeChannel(
    context: CoroutineContext,
    size: Long?,
    listener: suspend (bytesCopied: Long, contentLength: Long) -> Unit
): ByteReadChannel = DetachedScope.writer(context, true) {
    val pool = BufferPools.byteArrayPool()
    val buffer = pool.borrow()
    try {
        var copied = 0L
        // An unknown size is reported to the listener as -1.
        val total = size ?: -1L
        while (!this@observeChannel.isClosedForRead) {
            val read = this@observeChannel.readAvailable(buffer)
            if (read == -1) break
            channel.writeFully(buffer, 0, read)
            copied += read
            listener(copied, total)
        }
        val cause = this@observeChannel.closedCause
        // Closing with the source's cause passes any failure on to the reader.
        channel.close(cause)
        // A stream that ends normally with no bytes still gets one listener call with 0 copied.
        if (cause == null && copied == 0L) listener(copied, total)
    } finally { pool.recycle(buffer) }
}.channel
