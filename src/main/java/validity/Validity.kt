package validity

import kotlinx.serialization.Serializable

/**
 * A span of epoch milliseconds; a null bound leaves the span open on that side.
 */
@Serializable
data class Validity(
    val start: Long? = null,
    val end: Long? = null
) {
    fun isEmpty(): Boolean = start == null && end == null

    fun isActive(now: Long = System.currentTimeMillis()): Boolean =
        (start == null || start <= now) && (end == null || now <= end)
}
