package app.codec

import dl.h_2
import hk.n_2

/**
 * The String.encode extension delegates here, so any change affects both call forms.
 */
object StringCodec {
    fun encode(value: String): String {
        return h_2.d.d(
            n_2.r(value).copyOf()
        ).H().y()
    }
}
