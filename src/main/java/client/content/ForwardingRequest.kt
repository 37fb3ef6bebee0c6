package client.content

import ai.b_2
import fi.N_2
import fi.m_2
import fi.v_2
import kotlin.coroutines.CoroutineContext

/**
 * Делегат с подменой связанного вызова
 */
internal class ForwardingRequest(
    private val call: Nh.a_2,
    private val origin: b_2
) : b_2 {

    /**
     * Returns the wrapping call, so the request points back to it.
     */
    override fun V0(): Nh.a_2 = call

    /**
     * The rest delegates to origin unchanged.
     */
    override fun b(): m_2 = origin.b()

    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext

    override fun B0(): v_2 = origin.B0()

    override fun F0(): ki.b_2 = origin.F0()

    override fun G0(): gi.d_2 = origin.G0()

    override fun k0(): N_2 = origin.k0()
}
