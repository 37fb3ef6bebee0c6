/*
 * Turns an ISO timestamp or a date-only string into a day-month-year display string in Berlin
 * time, and splits such a display string back into a reversed, hyphen-joined form. In both
 * directions the separator depends on LanguageSettings.hasDachRegion.
 */
package app.format2

import app.core.LanguageSettings
import app.format.DateSeparator
import dateutil.padTwoDigits
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DateFormatter {
    fun format(value: String): String {
        // More than ten characters means a time part follows the date; exactly ten is a bare
        // year-month-day date.
        val dateTime = if (value.length > 10) {
            Instant.parse(value).toLocalDateTime(TimeZone.of("Europe/Berlin"))
        } else {

            // A bare date is read as UTC midnight, and Berlin is ahead of UTC, so the day shown is
            // the day given.
            Instant.parse(value + "T00:00:00.000Z").toLocalDateTime(TimeZone.of("Europe/Berlin"))
        }

        val month = dateTime.monthNumber.padTwoDigits()
        val date = dateTime.dayOfMonth.padTwoDigits()
        val year = dateTime.year

        return if (LanguageSettings.hasDachRegion()) {
            "$date.$month.$year"
        } else {
            "$date/$month/$year"
        }
    }

    fun unformat(value: String): String {
        val components =
            value.split(if (LanguageSettings.hasDachRegion()) DateSeparator.German.value else DateSeparator.International.value)
        // Fewer than three parts come back unchanged. Three parts a.b.c become c-b-a.
        return if (components.size > 2) {
            // Parts beyond the third are dropped, so a.b.c.d still yields c-b-a.
            val (first, second) = components
            val day = components[2]
            "$day-$second-$first"
        } else {
            value
        }
    }
}
