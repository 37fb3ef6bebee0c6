package client.progress

import app.transfer.observeChannel
import client.content.wrapWithContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI

/**
 * Listeners get bytes transferred so far and the total length, or null when the total is unknown.
 */
// typeOf cannot describe suspend function types, so the keys name the runtime class of one.
internal val uploadListenerKey = AttributeKey<(suspend (Long, Long?) -> Unit)>("UploadProgressListenerAttributeKey", TypeInfo(Function3::class))
internal val downloadListenerKey = AttributeKey<(suspend (Long, Long?) -> Unit)>("DownloadProgressListenerAttributeKey", TypeInfo(Function3::class))

/**
 * Wraps the [HttpResponse] with a new one that observes the content of the original [content].
 */
@OptIn(InternalAPI::class)
internal fun HttpResponse.withProgressListener(
    listener: suspend (Long, Long?) -> Unit
): HttpResponse {
    val originalContent = rawContent
    // The total comes from Content-Length and is null when that header is absent (-1 from the
    // copy).
    val observedContent = originalContent.observeChannel(coroutineContext, contentLength()) { copied, total ->
        listener(copied, total.takeIf { it >= 0 })
    }
    return call.wrapWithContent(observedContent).response
}
