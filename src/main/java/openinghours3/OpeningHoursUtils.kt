/*
 * Turns raw opening-hour data into dated ranges, tests whether a range lies inside a closed one,
 * and renders the status sentence for the provider. The internal functions are thin forwarders to
 * private implementations that hold the logic. Formatting depends on the current language setting
 * both for the time style and for the localized templates, whose %@ placeholders are filled in
 * order.
 */
package openinghours3

import app.core.LanguageSettings
import app.format.TimeFormatter
import app.openinghours.model.OpeningHours
import app.strings.Localization
import dateutil.isEndOfDay
import dateutil.isStartOfDay
import java.time.DayOfWeek
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaDayOfWeek

object OpeningHoursUtils {

    /**
     * German uses the ISO form of LocalTime, such as 09:30, which adds seconds only when they are
     * nonzero; other languages go through TimeFormatter with hour and minute.
     */
    private fun formatTime(time: LocalTime): String {
        return if (LanguageSettings.isGerman()) {
            time.toString()
        } else {
            TimeFormatter.formatTime(time.hour, time.minute)
        }
    }

    private fun buildOpeningText(
        now: LocalDate,
        dateRange: LocalDateTimeRange,
        isOpen: Boolean,
        localization: Localization
    ): String {
        val localizationStrings = localization.strings()
        // Cases are checked in order, open first, then how many days ahead the start lies; with
        // today Wednesday and a range starting Friday 10:00 the gap is 2 days, so opensOnDay
        // receives the day name and then the time.
        return when {
            isOpen -> {
                // Only an open range that starts at the start of a day and ends at the end of a
                // day, per the dateutil checks, reads as open all day; otherwise the closing time
                // is shown.
                if (dateRange.start.isStartOfDay() && dateRange.end.isEndOfDay()) {
                    localizationStrings.openAllDay
                } else {
                    localizationStrings.openUntil.replace("%@", formatTime(dateRange.end.time))
                }
            }

            now.daysUntil(dateRange.start.date) == 0 -> {
                localizationStrings.opensToday.replace("%@", formatTime(dateRange.start.time))
            }

            now.daysUntil(dateRange.start.date) == 1 -> {
                localizationStrings.opensTomorrow.replace("%@", formatTime(dateRange.start.time))
            }

            else -> {
                // replaceFirst fills the two %@ slots in order, day name first and time second.
                localizationStrings.opensOnDay
                    .replaceFirst("%@", getLocalizedDayName(dateRange.start.dayOfWeek.toJavaDayOfWeek(), localization))
                    .replaceFirst("%@", formatTime(dateRange.start.time))
            }
        }
    }

    private fun parseLocalDateTimeRange(
        startDate: LocalDate,
        endDate: LocalDate,
        openingTime: OpeningHours.OpeningTime
    ): LocalDateTimeRange? {
        return try {
            // A missing opening time means midnight, a missing closing time means 23:59:59, and
            // when both are missing the range is flagged closed for the whole span.
            val startTime = openingTime.openingTime?.let { LocalTime.parse(it) }
            val endTime = openingTime.closingTime?.let { LocalTime.parse(it) }
            val startDateTime = startTime?.let { startDate.atTime(it) } ?: startDate.atTime(LocalTime(0, 0))
            val endDateTime = when {
                endTime == null -> endDate.atTime(LocalTime(23, 59, 59))
                // A closing time earlier than the opening time runs past midnight: opening 22:00
                // and closing 02:00 on Friday gives Friday 22:00 to Saturday 02:00; equal times
                // stay on the same day as a zero-length range.
                startTime != null && endTime < startTime -> endDate.plus(1, DateTimeUnit.DAY).atTime(endTime)
                else -> endDate.atTime(endTime)
            }

            LocalDateTimeRange(
                start = startDateTime,
                end = endDateTime,
                isClosed = openingTime.openingTime == null && openingTime.closingTime == null
            )
        } catch (e: Exception) {
            // Unparsable times yield null, and callers skip that entry.
            null
        }
    }

    /**
     * Only ranges flagged closed count, and the range must lie wholly inside one of them, bounds
     * inclusive.
     */
    private fun isCoveredByAnyClosedRange(
        range: LocalDateTimeRange,
        closedRanges: List<LocalDateTimeRange>
    ): Boolean =
        closedRanges.any { closed ->
            closed.isClosed &&
                    range.start >= closed.start && range.start <= closed.end &&
                    range.end >= closed.start && range.end <= closed.end
        }

    /**
     * Ordinals of java.time.DayOfWeek start at 0 for Monday, which collectWeekDayRanges relies on
     * when subtracting days.
     */
    private fun toJavaDayOfWeek(day: OpeningHours.WeekDay): DayOfWeek = when (day) {
        OpeningHours.WeekDay.Mon -> DayOfWeek.MONDAY
        OpeningHours.WeekDay.Tue -> DayOfWeek.TUESDAY
        OpeningHours.WeekDay.Wed -> DayOfWeek.WEDNESDAY
        OpeningHours.WeekDay.Thu -> DayOfWeek.THURSDAY
        OpeningHours.WeekDay.Fri -> DayOfWeek.FRIDAY
        OpeningHours.WeekDay.Sat -> DayOfWeek.SATURDAY
        OpeningHours.WeekDay.Sun -> DayOfWeek.SUNDAY
    }

    private fun getLocalizedDayName(day: DayOfWeek, localization: Localization): String {
        val localizationStrings = localization.strings()
        // Sunday is the fallback branch, so every day of the week gets a name.
        return when (day) {
            DayOfWeek.MONDAY -> localizationStrings.monday
            DayOfWeek.TUESDAY -> localizationStrings.tuesday
            DayOfWeek.WEDNESDAY -> localizationStrings.wednesday
            DayOfWeek.THURSDAY -> localizationStrings.thursday
            DayOfWeek.FRIDAY -> localizationStrings.friday
            DayOfWeek.SATURDAY -> localizationStrings.saturday
            else -> localizationStrings.sunday
        }
    }


    internal fun formatOpeningText(
        now: LocalDate,
        dateRange: LocalDateTimeRange,
        isOpen: Boolean,
        localization: Localization
    ): String = buildOpeningText(now, dateRange, isOpen, localization)

    internal fun createLocalDateTimeRange(
        startDate: LocalDate,
        endDate: LocalDate,
        openingTime: OpeningHours.OpeningTime
    ): LocalDateTimeRange? = parseLocalDateTimeRange(startDate, endDate, openingTime)

    internal fun isCoveredByClosedRange(range: LocalDateTimeRange, closedRanges: List<LocalDateTimeRange>): Boolean =
        isCoveredByAnyClosedRange(range, closedRanges)

    internal fun toDayOfWeek(day: OpeningHours.WeekDay): DayOfWeek =
        toJavaDayOfWeek(day)
}
