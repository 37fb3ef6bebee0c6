/*
 * Formats times and dates as display text. One function builds 12-hour text from hour and minute.
 * The other functions treat a LocalDateTime as Berlin wall-clock time and turn it into an instant.
 * They pass that instant's ISO string to a LocalizationHolder formatter.
 */
package app.format

import app.format2.LocalizationHolder
import dateutil.padTwoDigits
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

internal object TimeFormatter {
    // 12-hour clock text; hour 12 and out-of-range values are printed unchanged with "pm"
    fun formatTime(hour: Int, minute: Int): String =
        when (hour) {
            in 0..9 -> "0$hour:${minute.padTwoDigits()} am"
            in 10..11 -> "$hour:${minute.padTwoDigits()} am"
            in 13..23 -> "${(hour - 12).padTwoDigits()}:${minute.padTwoDigits()} pm"
            else -> "$hour:${minute.padTwoDigits()} pm"
        }
    
    fun formatBerlinDate(localDateTime: LocalDateTime): String {
        // The local time is read as Berlin time, so the instant string reflects Berlin's offset on
        // that date.
        val berlinZone = TimeZone.of("Europe/Berlin")
        return LocalizationHolder.plainFormatter.format(localDateTime.toInstant(berlinZone).toString())
    }

    fun formatBerlinDateTime(localDateTime: LocalDateTime, useGermanFormat: Boolean): String {
        val berlinZone = TimeZone.of("Europe/Berlin")
        // German output uses the 24-hour formatter, and any other output uses the 12-hour one.
        val formatter = if (useGermanFormat) LocalizationHolder.timeFormatter24 else LocalizationHolder.timeFormatter12

        return formatter.format(localDateTime.toInstant(berlinZone).toString())
    }
}
