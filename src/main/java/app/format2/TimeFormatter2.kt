/*
 * Formats an ISO-8601 instant string as Berlin wall-clock time, either as zero-padded HH:mm or
 * through TimeFormatter.formatTime, depending on use24HourFormat.
 */
package app.format2

import app.format.TimeFormatter
import dateutil.padTwoDigits
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class TimeFormatter2(
    private val use24HourFormat: Boolean
) {
    fun format(value: String): String {
        val berlinZone = TimeZone.of("Europe/Berlin")
        // Instant.parse throws on text that is not a valid instant.
        val mutableCalendarDate = Instant.parse(value).toLocalDateTime(berlinZone)
        return if (use24HourFormat) {
            mutableCalendarDate.hour.padTwoDigits() + ":" + mutableCalendarDate.minute.padTwoDigits()
        } else {
            TimeFormatter.formatTime(mutableCalendarDate.hour, mutableCalendarDate.minute)
        }
    }
}
