/*
 * Shared outgoing content with no body, whose length is always zero.
 */
package app.transfer

import app.content.OutgoingBody

object EmptyContent : OutgoingBody.NoBody() {
    override val contentLength: Long = 0L
    override fun toString(): String = "EmptyContent"
}
