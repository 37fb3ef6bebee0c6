/*
 * Builds an ISO-8601 UTC timestamp from epoch milliseconds, always writing the fraction as .000 so
 * the milliseconds are dropped, then passes the result through LocalizationHolder.plainFormatter.
 */
package app.format2

import dateutil.padTwoDigits
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class UtcTimestampFormatter {

    fun formatIsoTimestamp(millis: Long): String {
        val utc = Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.UTC)
        return LocalizationHolder.plainFormatter.format(
            "${utc.year}-${utc.monthNumber.padTwoDigits()}-${utc.dayOfMonth.padTwoDigits()}" +
            "T${utc.hour.padTwoDigits()}:${utc.minute.padTwoDigits()}:" +
            "${utc.second.padTwoDigits()}.000Z"
        )
    }
}
