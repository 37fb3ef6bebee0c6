/*
 * A dated span whose bounds are compared inclusively; isClosed marks an entry given neither
 * opening nor closing time.
 */
package openinghours3

import kotlinx.datetime.LocalDateTime

internal data class LocalDateTimeRange(
    val start: LocalDateTime,
    val end: LocalDateTime,
    val isClosed: Boolean
)
