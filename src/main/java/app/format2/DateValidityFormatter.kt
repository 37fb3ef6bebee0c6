/*
 * Builds a localized validity sentence from a Validity span and a current timestamp, all given in
 * epoch milliseconds. format turns each value into an Instant and a Berlin local date-time, then
 * picks a helper by which ends exist. Both ends go to formatValidRange, only an end goes to
 * formatFutureEnd, only a start goes to formatFutureStart, and neither yields alwaysValid. The
 * helpers order values by instant but test same-day conditions on Berlin calendar dates. They fill
 * each template's %@ with a Berlin date or date-time from TimeFormatter.
 */
package app.format2

import app.core.LanguageSettings
import app.format.TimeFormatter
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import app.strings.Localization
import dateutil.isEndOfDay
import dateutil.isSameDate
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import validity.Validity

class DateValidityFormatter {
    data class DateValidityFormatterData(val today: Long, val dateTimeSpan: Validity)
    private fun formatValidRange(
        validFromDate: LocalDateTime,
        validToDate: LocalDateTime,
        today: Instant,
        todayDate: LocalDateTime,
        validFromInstant: Instant,
        validToInstant: Instant,
        localization: Localization
    ): String {
        /**
         * Compares Berlin calendar dates, so a span from morning to evening of one day counts as
         * single-day.
         */
        val isSingleDay = validFromDate.isSameDate(validToDate)
        return when {
            // Both bounds are inclusive. Inside the window the text describes the end, and shows
            // only its date when the end falls on a later day than today.
            today >= validFromInstant && today <= validToInstant -> when {
                !todayDate.isSameDate(validToDate) -> localization.strings()
                    .validToDate().replace("%@", TimeFormatter.formatBerlinDate(validToDate))
                // Here the end falls on today. An end that isEndOfDay rejects also shows its time,
                // and a multi-day span ending at end of today takes validOpenEnded.
                !validToDate.isEndOfDay() -> localization.strings().validToDateTime()
                    .replace("%@", TimeFormatter.formatBerlinDateTime(validToDate, LanguageSettings.hasDachRegion()))
                isSingleDay -> localization.strings().validToToday()
                else -> localization.strings().validOpenEnded()
            }
            // Reached whenever today lies outside the window, either before the start or after the
            // end.
            todayDate.isSameDate(validFromDate) -> localization.strings().validFromToday().replace(
                "%@",
                    TimeFormatter.formatBerlinDateTime(
                        validFromDate,
                        LanguageSettings.hasDachRegion()
                    )
            )
            isSingleDay -> localization.strings().validFromSingleDay()
                .replace("%@", TimeFormatter.formatBerlinDate(validFromDate))
            else -> localization.strings().validFromDate()
                .replace("%@", TimeFormatter.formatBerlinDate(validFromDate))
        }
    }

    /**
     * Handles a span with only a start: once today reaches it the text is alwaysValid, a start
     * later today shows its time, and a later date shows the date alone.
     */
    private fun formatFutureStart(
        validFromDate: LocalDateTime,
        today: Instant,
        todayDate: LocalDateTime,
        validFromInstant: Instant,
        localization: Localization
    ): String {
        return when {
            today >= validFromInstant -> localization.strings().alwaysValid()
            validFromDate.isSameDate(todayDate) -> localization.strings().validFromToday().replace(
                "%@",
                    TimeFormatter.formatBerlinDateTime(
                        validFromDate,
                        LanguageSettings.hasDachRegion()
                    )
            )
            else -> localization.strings().validFromDate()
                .replace("%@", TimeFormatter.formatBerlinDate(validFromDate))
        }
    }

    private fun formatFutureEnd(
        validToDate: LocalDateTime,
        today: Instant,
        todayDate: LocalDateTime,
        validToInstant: Instant,
        localization: Localization
    ): String {
        // Inclusive, so an end exactly equal to today still counts as upcoming.
        return if (today <= validToInstant) {
            when {
                !validToDate.isSameDate(todayDate) -> localization.strings()
                    .validToDate().replace("%@", TimeFormatter.formatBerlinDate(validToDate))
                // Only a same-day end that isEndOfDay accepts reads as valid to today.
                validToDate.isEndOfDay() -> localization.strings().validToToday()
                else -> localization.strings().validToDateTime()
                    .replace("%@", TimeFormatter.formatBerlinDateTime(validToDate, LanguageSettings.hasDachRegion()))
            }
        } else {
            // An end that has passed is shown as the date it ended.
            localization.strings().validToDate().replace("%@", TimeFormatter.formatBerlinDate(validToDate))
        }
    }

    fun format(value: DateValidityFormatterData): String {
        // A fixed zone, so same-day checks follow the Berlin calendar whatever zone the device
        // uses.
        val zone = TimeZone.of("Europe/Berlin")
        val localization = if (LanguageSettings.isGerman()) GermanLocalization() else InternationalLocalization()

        val validFromInstant = value.dateTimeSpan.from?.let {
            Instant.fromEpochMilliseconds(it.toLong())
        }
        val validToInstant = value.dateTimeSpan.to?.let {
            Instant.fromEpochMilliseconds(it.toLong())
        }

        val validFromDate = validFromInstant?.let { it.toLocalDateTime(zone) }
        val validToDate = validToInstant?.let { it.toLocalDateTime(zone) }
        val today = Instant.fromEpochMilliseconds(value.today)
        val todayDate = today.toLocalDateTime(zone)

        return when {
            // The instants are non-null whenever their dates are, since each date is derived from
            // its instant.
            validFromDate != null && validToDate != null -> formatValidRange(
                validFromDate, validToDate, today, todayDate, validFromInstant!!, validToInstant!!, localization
            )
            validFromDate == null && validToDate != null -> formatFutureEnd(
                validToDate, today, todayDate, validToInstant!!, localization
            )
            validFromDate != null && validToDate == null -> formatFutureStart(
                validFromDate, today, todayDate, validFromInstant!!, localization
            )
            else -> localization.strings().alwaysValid()
        }
    }

}
