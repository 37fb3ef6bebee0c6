/*
 * Wraps an HttpResponse so that every property except the body comes from the original response,
 * while the raw content comes from the supplied channel. Inside ContentHttpClientCall it pairs
 * with ForwardingRequest, so a call keeps its status, headers and timing while its body is
 * swapped.
 */
package client.content

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * Делегат с подменой контента
 */
internal class ContentResponse(
    override val call: HttpClientCall,
    private val content: ByteReadChannel,
    private val origin: HttpResponse
) : HttpResponse() {

    /**
     * Captured once at construction, unlike the other properties, which read the origin on each
     * access.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override val headers: Headers get() = origin.headers

    override val requestTime: GMTDate get() = origin.requestTime

    override val responseTime: GMTDate get() = origin.responseTime

    override val version: HttpProtocolVersion get() = origin.version

    override val status: HttpStatusCode get() = origin.status

    /**
     * Body reads go to the substitute channel, so the origin's body is never touched through this
     * object.
     */
    @InternalAPI
    override val rawContent: ByteReadChannel get() = content
}
