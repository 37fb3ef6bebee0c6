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
    /** True when a bound is missing. */
    val isOpen: Boolean get() = from == null || to == null

    fun isEmpty(): Boolean = from == null && to == null

    fun isActive(now: Long = System.currentTimeMillis()): Boolean =
        (from == null || from <= now) && (to == null || now <= to)
}
