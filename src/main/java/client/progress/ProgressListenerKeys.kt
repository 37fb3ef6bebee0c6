package client.progress

import app.transfer.observeChannel
import client.content.wrapWithContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength
import io.ktor.util.AttributeKey

/**
 * Listeners get bytes transferred so far and the total length, or null when the total is unknown.
 */
internal val uploadListenerKey = AttributeKey<(suspend (Long, Long?) -> Unit)>("UploadProgressListenerAttributeKey")
internal val downloadListenerKey = AttributeKey<(suspend (Long, Long?) -> Unit)>("DownloadProgressListenerAttributeKey")

/**
 * Wraps the [HttpResponse] with a new one that observes the content of the original [content].
 */
internal fun HttpResponse.withProgressListener(
    listener: suspend (Long, Long?) -> Unit
): HttpResponse {
    val originalContent = content
    // The total comes from Content-Length and is null when that header is absent.
    val observedContent = observeChannel(originalContent, coroutineContext, contentLength(), listener)
    return call.wrapWithContent(observedContent).response
}
