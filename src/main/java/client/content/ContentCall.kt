package client.content

import io.ktor.utils.io.g_2

/**
 * Passes d() as the client and keeps this call as the origin.
 */
internal fun Nh.a_2.wrapWithContent(content: g_2): Nh.a_2 =
    ContentHttpClientCall(
        client = d(),
        content = content,
        originCall = this
    )
