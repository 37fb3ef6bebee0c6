package client.content

import ci.c_2
import fi.m_2
import fi.w_2
import fi.x_2
import io.ktor.utils.io.g_2
import kotlin.coroutines.CoroutineContext

/**
 * Делегат с подменой контента
 */
internal class ContentResponse(
    private val call: Nh.a_2,
    private val content: g_2,
    private val origin: c_2
) : c_2() {

    /**
     * Read once at construction, whereas ForwardingRequest reads origin's context on each access.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override fun V0(): Nh.a_2 = call

    override fun b(): m_2 = origin.b()

    override fun d(): ni.c_2 = origin.d()

    override fun e(): ni.c_2 = origin.e()

    override fun f(): x_2 = origin.f()

    override fun g(): w_2 = origin.g()

    /**
     * Only the content is replaced; other members come from origin.
     */
    override fun c(): g_2 = content
}
