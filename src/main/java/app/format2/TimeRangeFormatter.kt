/*
 * Formats a day's opening and closing times as localized display text. A missing entry or a pair
 * with only one time gives not-available, and two missing times mean closed. A full pair is
 * checked against the HH:MM pattern, then printed in German style with "Uhr" or, for other
 * languages, rebuilt from hour and minute through app.format.TimeFormatter.formatTime.
 */
package app.format2

import app.core.LanguageSettings
import app.openinghours.model.OpeningHours
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import app.strings.Localization

class TimeRangeFormatter {
    /**
     * Accepts only two-digit hours from 00 to 23 and two-digit minutes, so "9:00" and "24:00" both
     * fail.
     */
    private val timePattern = "^(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$".toRegex()

    fun format(value: OpeningHours.OpeningTime?): String {
        val localization: Localization = if (LanguageSettings.isGerman()) GermanLocalization() else InternationalLocalization()

        if (value == null) {
            return localization.openingHours().notAvailable()
        }

        val openingTime = value.openingTime
        val closingTime = value.closingTime

        return when {
            openingTime == null && closingTime == null -> localization.openingHours().closed()
            openingTime != null && closingTime != null -> {
                // This check runs before the pattern, so the all-day pair always wins; its return
                // leaves the whole function, not just the when.
                if (openingTime == "00:00" && closingTime == "23:59") {
                    return localization.openingHours().openAllDay()
                }
                // Validate time format as "HH:MM"
                if (!timePattern.matches(openingTime) || !timePattern.matches(closingTime)) {
                    return localization.openingHours().notAvailable()
                }

                if (LanguageSettings.isGerman()) {
                    "$openingTime - $closingTime Uhr"
                } else {
                    // Format each time via TimeFormatter.formatTime
                    val openingHour = openingTime.substring(0, 2).toInt()
                    // Fixed offsets work because the pattern has already ensured that characters 0
                    // and 1 are the hour and characters 3 and 4 the minute.
                    val openingMinute = openingTime.substring(3, 5).toInt()
                    val closingHour = closingTime.substring(0, 2).toInt()
                    val closingMinute = closingTime.substring(3, 5).toInt()
                    val openingFormatted = app.format.TimeFormatter.formatTime(openingHour, openingMinute)
                    val closingFormatted = app.format.TimeFormatter.formatTime(closingHour, closingMinute)
                    "$openingFormatted - $closingFormatted"
                }
            }
            else -> localization.openingHours().notAvailable()
        }
    }
}
