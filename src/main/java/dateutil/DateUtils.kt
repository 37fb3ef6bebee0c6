package dateutil

import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

/**
 * Extension functions and helpers for [LocalDateTime] and [Instant].
 *
 * Date comparisons are performed in the system timezone.
 */

/**
 * Pad the given [Int] with a leading zero if the value is a single digit
 * (for instance, 1 becomes "01").
 */
internal fun Int.padTwoDigits(): String =
    if (this in 0..9) "0$this" else this.toString()

/**
 * Checks if this is midnight (00:00) or 23:59
 */
fun LocalDateTime.isStartOrEndOfDay(): Boolean =
    isStartOfDay() || isEndOfDay()

/**
 * Checks if this is at the start of day (e.g 00:00)
 */
fun LocalDateTime.isStartOfDay(): Boolean =
    hour == 0 && minute == 0

/**
 * Checks if this is at the end of day (e.g 23:59)
 */
fun LocalDateTime.isEndOfDay(): Boolean =
    hour == 23 && minute == 59

/**
 * Returns true if this [LocalDateTime] falls on the same date as [dateTime]
 */
fun LocalDateTime.isSameDate(dateTime: LocalDateTime): Boolean =
    year == dateTime.year &&
            month == dateTime.month &&
            dayOfMonth == dateTime.dayOfMonth

/**
 *  Returns true if the [Instant] is from the last week
 */
fun Instant.isWithinLastWeek(clock: Clock = Clock.System): Boolean =
    run {
        // Both dates come from the device's current zone, so the same instant can fall inside or
        // outside the range in different zones.
        val zoneId = TimeZone.currentSystemDefault()
        val todayAsDate = clock.todayIn(zoneId)
        val dealDate = toLocalDateTime(zoneId).date
        // Both ends are inclusive, so eight calendar days count. With today on the 10th, the 3rd
        // through the 10th match.
        val onePeriodAgo = todayAsDate.minus(7, DateTimeUnit.DAY)
        // Dates after today return false, so future instants are never within the last week.
        dealDate >= onePeriodAgo && dealDate <= todayAsDate
    }

/**
 * Returns true if the [Instant] is in the future from the [clock]
 */
fun Instant.isInFuture(clock: Clock = Clock.System): Boolean =
    clock.now() < this
