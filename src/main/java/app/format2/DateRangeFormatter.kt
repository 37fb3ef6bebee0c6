/*
 * Renders a validity period, given as optional epoch-millisecond bounds, as localized text in
 * Berlin local time. format converts each bound, picks the localization by language and dispatches
 * on which bounds exist. With both bounds, formatDateRange picks a template by whether each bound
 * falls at the start or end of its day, and hands same-date periods to formatSpanRange. Every
 * template marks its slots with %@, which successive replaceFirst calls fill from left to right,
 * so the order of the calls must match the order of the template's slots. The time text follows
 * hasDachRegion, which is read separately from the language that chooses the wording.
 */
package app.format2

import app.core.LanguageSettings
import app.format.TimeFormatter
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import app.strings.Localization
import validity.Validity
import dateutil.isEndOfDay
import dateutil.isSameDate
import dateutil.isStartOfDay
import dateutil.isStartOrEndOfDay
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class DateRangeFormatter {
    /**
     * A begin at the start of its day needs only the date; otherwise the date fills the template's
     * first slot and the time its second.
     */
    private fun formatBeginDate(beginDateTime: LocalDateTime, localization: Localization): String {
        return if (beginDateTime.isStartOfDay()) {
            localization.common().validFromDate().replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
        } else {
            localization.common().validFromDateTime()
                .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(beginDateTime, LanguageSettings.hasDachRegion()))
        }
    }

    /**
     * Mirrors formatBeginDate, with end of day rather than start of day as the date-only case.
     */
    private fun formatEndDate(endDateTime: LocalDateTime, localization: Localization): String {
        return if (endDateTime.isEndOfDay()) {
            localization.common().validUntilDate().replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))
        } else {
            localization.common().validUntilDateTime()
                .replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))
                .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(endDateTime, LanguageSettings.hasDachRegion()))
        }
    }

    /**
     * The branches are tried in order, and the same-date test comes first, so a period within one
     * day never reaches the multi-day templates below.
     */
    private fun formatDateRange(beginDateTime: LocalDateTime, endDateTime: LocalDateTime, timeZone: TimeZone, localization: Localization): String {
        return when {
            beginDateTime.isSameDate(endDateTime) -> {
                // Same date - formatSpanRange
                formatSpanRange(beginDateTime, endDateTime, localization)
            }
            // When both bounds sit on day boundaries, only dates are shown. An end at the start of
            // a day is exclusive, so one day is subtracted to show the last day covered: a begin
            // at the start of day one and an end at the start of day four print day one to day
            // three. The subtraction is done on an Instant in the given zone, so a daylight-saving
            // change does not shift the result.
            beginDateTime.isStartOrEndOfDay() && endDateTime.isStartOrEndOfDay() -> {
                // Both dates are start or end of respective days - check if both are start of day
                if (beginDateTime.isStartOfDay() && endDateTime.isStartOfDay()) {
                    // Both start of day - subtract one day from end date
                    localization.common().dateRange()
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(
                            endDateTime
                                .toInstant(timeZone)
                                .minus(1, DateTimeUnit.DAY, timeZone)
                                .toLocalDateTime(timeZone)
                        ))
                } else {
                    // A mixed pair, or two ends of day, prints both dates as they are.
                    localization.common().dateRange()
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))
                }
            }
            // This branch is reached only when at least one bound carries a time. Here it is the
            // begin, and the end decides whether its own time is printed too.
            !beginDateTime.isStartOfDay() && !beginDateTime.isEndOfDay() -> {
                // Begin date is not at start or end of day
                if (!endDateTime.isStartOfDay() && !endDateTime.isEndOfDay()) {
                    // Both dates are not at start or end of day
                    localization.common().dateTimeRange()
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(beginDateTime, LanguageSettings.hasDachRegion()))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(endDateTime, LanguageSettings.hasDachRegion()))
                } else {
                    // Begin date not at start/end, end date is at start or end of day
                    localization.common().dateTimeToDateRange()
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(beginDateTime, LanguageSettings.hasDachRegion()))
                        .replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))

                }
            }
            else -> {
                // Begin date is at start or end of day, end date is not at start or end of day
                localization.common().dateToDateTimeRange()
                    .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDate(endDateTime))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(endDateTime, LanguageSettings.hasDachRegion()))
            }
        }
    }

    /**
     * Handles a begin and end on the same date. The date is printed once, with the begin time
     * unless the begin is the start of the day, and the end time unless the end is the end of the
     * day.
     */
    private fun formatSpanRange(beginDateTime: LocalDateTime, endDateTime: LocalDateTime, localization: Localization): String {
        return when {
            // replace, unlike replaceFirst, puts the date into every %@, so this template may
            // repeat the slot.
            beginDateTime.isStartOfDay() && endDateTime.isEndOfDay() -> {
                // Whole day, use single date format
                localization.common().singleDay()
                    .replace("%@", TimeFormatter.formatBerlinDate(beginDateTime))
            }
            beginDateTime.isStartOfDay() && !endDateTime.isEndOfDay() -> {
                // Begin is start of day, end is not end of day
                localization.common().sameDayUntilTime()
                    .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(endDateTime, LanguageSettings.hasDachRegion()))
            }
            !beginDateTime.isStartOfDay() && endDateTime.isEndOfDay() -> {
                // Begin is not start of day, end is end of day

                localization.common().sameDayFromTime()
                    .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(beginDateTime, LanguageSettings.hasDachRegion()))
            }
            else -> {
                // Begin is not start of day and end is not end of day
                localization.common().sameDayTimeRange()
                    .replaceFirst("%@", TimeFormatter.formatBerlinDate(beginDateTime))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(beginDateTime, LanguageSettings.hasDachRegion()))
                    .replaceFirst("%@", TimeFormatter.formatBerlinDateTime(endDateTime, LanguageSettings.hasDachRegion()))
            }
        }
    }


    /**
     * A null bound counts as open: a begin alone gives a valid-from text, an end alone gives a
     * valid-until text, and no bounds give the no-validity text.
     */
    fun format(value: Validity): String {

        val berlinTimeZone = TimeZone.of("Europe/Berlin")
        // The localization is created on each call, so a language change takes effect on the next
        // format call.
        val localization: Localization = if (LanguageSettings.isGerman()) GermanLocalization() else InternationalLocalization()

        // The bounds are epoch milliseconds and are shown as Berlin wall-clock time whatever the
        // device zone is.
        val begin = value.from?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(berlinTimeZone) }
        val end = value.to?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(berlinTimeZone) }
        return when {
            begin != null && end != null -> formatDateRange(begin, end, berlinTimeZone, localization)
            begin != null -> formatBeginDate(begin, localization)
            end != null   -> formatEndDate(end, localization)
            else -> localization.common().noValidityPeriod()
        }
    }
}
