/*
 * Builds a call that keeps the original call's request and response details but serves a
 * replacement body channel.
 */
package client.content

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel

/**
 * Делегат с подменой ответа
 */
internal class ContentHttpClientCall(client: HttpClient, content: ByteReadChannel, originCall: HttpClientCall) :
    HttpClientCall(client) {
    init {
        // The request is rebuilt so its call points back to this wrapper instead of the original
        // call.
        request = ForwardingRequest(this, originCall.request)
        response = ContentResponse(this, content, originCall.response)
    }
}
