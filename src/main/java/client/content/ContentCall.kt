package client.content

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel

/**
 * Passes this call's client and keeps this call as the origin.
 */
internal fun HttpClientCall.wrapWithContent(content: ByteReadChannel): HttpClientCall =
    ContentHttpClientCall(
        client = client,
        content = content,
        originCall = this
    )
