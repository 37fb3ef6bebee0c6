package validity

import kotlinx.serialization.Serializable

/**
 * A span of epoch milliseconds; a null bound leaves the span open on that side.
 */
@Serializable
data class Validity(
    val from: Long? = null,
    val to: Long? = null
) {
    /** True while the span runs now (as a shop is open), so a pass's start is shown only before it. */
    val isOpen: Boolean get() = isActive()

    fun isEmpty(): Boolean = from == null && to == null

    fun isActive(now: Long = System.currentTimeMillis()): Boolean =
        (from == null || from <= now) && (to == null || now <= to)
}
