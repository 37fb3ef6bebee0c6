package app.core

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

enum class CachePolicy(private val directive: String?) {
    /** No special header — use HTTP cache normally. */
    Default(null),
    
    /** Use cache only, never revalidate → always from cache. */
    Cache("only-if-cached, max-stale=${Int.MAX_VALUE}"),
    
    /** Bypass cache → always fresh from the network. */
    Remote("no-cache");

    fun applyTo(httpRequestBuilder: HttpRequestBuilder) {
        // Default sets no Cache-Control header, so the client's normal cache rules apply.
        directive?.let { httpRequestBuilder.header(HttpHeaders.CacheControl, it) }
    }
}
