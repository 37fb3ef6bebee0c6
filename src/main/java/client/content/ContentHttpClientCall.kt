package client.content

import io.ktor.utils.io.g_2

/**
 * Делегат с подменой ответа
 */
internal class ContentHttpClientCall(client: Mh.a_2, content: g_2, originCall: Nh.a_2) :
    Nh.a_2(client) {
    init {
        // Request and response both report this wrapper as their call.
        i(ForwardingRequest(this, originCall.e()))
        j(ContentResponse(this, content, originCall.f()))
    }
}
