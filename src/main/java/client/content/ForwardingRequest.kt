/*
 * Wraps an HttpRequest so that every property is taken from the original request except call,
 * which returns the wrapping call. Moving from a request back to its call therefore stays inside
 * the substituted call.
 */
package client.content

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.Attributes
import kotlin.coroutines.CoroutineContext

/**
 * Делегат с подменой связанного вызова
 */
internal class ForwardingRequest(
    // The wrapping call, so the request points back to it.
    override val call: HttpClientCall,
    private val origin: HttpRequest
) : HttpRequest {

    /**
     * Each getter reads the origin on every access instead of copying values at construction.
     */
    override val headers: Headers get() = origin.headers

    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext

    override val method: HttpMethod get() = origin.method

    override val attributes: Attributes get() = origin.attributes

    /**
     * The outgoing body is the original one, so only the response side of the call differs.
     */
    override val content: OutgoingContent get() = origin.content

    override val url: Url get() = origin.url
}
