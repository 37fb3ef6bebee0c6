/*
 * Works out whether the place is open right now in Berlin wall-clock time and produces the status
 * shown for it. getLiveOpeningHours drives the flow: it expands the weekly hours into dated ranges
 * around today and the special-day entries into dated ranges, finds the range containing now in
 * each list, and merges both results with a special-day match overriding the weekly one. It then
 * picks either the current open range or the next upcoming one and hands it to OpeningHoursUtils
 * for wording. The only shared state is the injected clock; everything else is passed between the
 * private helpers within one call.
 */
package openinghours3

import app.core.LanguageSettings
import app.di.ModuleSource
import app.openinghours.model.OpeningHours
import app.strings.InternationalLocalization
import app.strings.GermanLocalization
import java.time.DayOfWeek
import kotlin.time.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

object OpeningHoursProvider : ModuleSource {

    /**
     * Resolved lazily through Koin on first access; each call reads the current instant from it,
     * so the result depends on when it runs.
     */
    private val dateProvider by inject<Clock>()

    /**
     * A special-day result overrides the weekly one whenever it matched: weekly Open stays open
     * only if the special result is Open or NoMatch, and weekly Closed or NoMatch becomes open
     * only on a special Open; for example weekly Open with special Closed gives false.
     */
    private fun combineOpeningResults(
        weekDayOpeningResult: OpeningResult,
        specialDayOpeningResult: OpeningResult
    ) = when (weekDayOpeningResult) {
        OpeningResult.Open -> when (specialDayOpeningResult) {
            OpeningResult.Open, OpeningResult.NoMatch -> true
            else -> false
        }

        else -> when (specialDayOpeningResult) {
            OpeningResult.Open -> true
            else -> false
        }
    }

    /**
     * Both bounds are inclusive, the same test findOpeningResult applies inline.
     */
    private fun isNowInRange(now: LocalDateTime, range: LocalDateTimeRange): Boolean =
        now <= range.end && now >= range.start

    private fun isRangeBefore(now: LocalDateTime, range: LocalDateTimeRange): Boolean =
        range.end < now

    /**
     * True only for an open range lying entirely inside one closed special-day range; an open
     * range that merely overlaps a closed one is kept.
     */
    private fun isOpenSpecialDayOverlap(
        specialDayRanges: List<LocalDateTimeRange>,
        range: LocalDateTimeRange
    ): Boolean =
        !range.isClosed && OpeningHoursUtils.isCoveredByClosedRange(range, specialDayRanges)

    private fun isClosedRange(range: LocalDateTimeRange): Boolean = range.isClosed

    @Suppress("LongParameterList")
    private fun findRelevantRange(
        isOpen: Boolean,
        weekDayOpeningMatch: LocalDateTimeRange?,
        specialDayOpeningMatch: LocalDateTimeRange?,
        weekDayOpeningHourDateTimeRanges: List<LocalDateTimeRange>,
        specialDayOpeningHourDateTimeRanges: List<LocalDateTimeRange>,
        now: LocalDateTime
    ): Result<LocalDateTimeRange?> = runCatching {
        // Differences are taken between instants in the same zone that produced now, so the
        // ordering matches wall-clock order.
        val timeZone = TimeZone.Companion.of("Europe/Berlin")
        // When open, only the matched ranges qualify and the one ending latest wins, so the text
        // reports the later closing time; a weekly match ending 18:00 and a special match ending
        // 20:00 yields 20:00.
        if (isOpen) {
            listOfNotNull(weekDayOpeningMatch, specialDayOpeningMatch)
                .filterNot { it.isClosed }
                .maxByOrNull { it.end.toInstant(timeZone) - now.toInstant(timeZone) }
        } else {
            // When closed, this looks for the next opening: it drops ranges containing now (a
            // weekly range can still contain now when a closed special day overrides it), ranges
            // already over, open ranges swallowed by a closed special day and closed markers, then
            // takes the earliest start; if nothing is left the result is null.
            buildList {
                addAll(weekDayOpeningHourDateTimeRanges)
                addAll(specialDayOpeningHourDateTimeRanges)
            }.asSequence()
                .filterNot { range -> isNowInRange(now, range) }
                .filterNot { range -> isRangeBefore(now, range) }
                .filterNot { range ->
                    isOpenSpecialDayOverlap(
                        specialDayOpeningHourDateTimeRanges,
                        range
                    )
                }
                .filterNot { range -> isClosedRange(range) }
                .minByOrNull { it.start.toInstant(timeZone) - now.toInstant(timeZone) }
        }
    }

    /**
     * The last range that contains [now] determines the result.
     */
    private fun findOpeningResult(
        list: List<LocalDateTimeRange>,
        now: LocalDateTime
    ): LocalDateTimeRangeAndOpeningResult {
        // With an empty list or no range containing now, the result stays NoMatch with a null
        // range.
        var openingResult = OpeningResult.NoMatch
        var matchingRange: LocalDateTimeRange? = null
        list.forEach { range ->
            if (now <= range.end && now >= range.start) {
                // A closed range matched later turns the result to Closed even if an earlier open
                // range also contains now.
                openingResult = if (range.isClosed) OpeningResult.Closed else OpeningResult.Open
                matchingRange = range
            }
        }
        return LocalDateTimeRangeAndOpeningResult(matchingRange, openingResult)
    }

    private fun collectSpecialDays(
        specialDayOpenings: List<OpeningHours.SpecialDayOpenings>,
        now: LocalDateTime
    ): SpecialDayOpeningHourDateTimeRangesAndLabel {
        val specialDayOpeningHourDateTimeRanges = mutableListOf<LocalDateTimeRange>()
        var specialDayLabel: String? = null
        specialDayOpenings.forEach { specialDays ->
            val startRange = LocalDate.parse(specialDays.startDate)
            val endRange = LocalDate.parse(specialDays.endDate)
            // The label is set only when today equals an entry's start or end date, not a day
            // strictly between them; if several entries qualify, the last one's name is kept.
            if (now.date.compareTo(startRange) == 0 || now.date.compareTo(endRange) == 0) {
                specialDayLabel = specialDays.name
            }
            // Each opening time becomes one continuous range from the start date to the end date,
            // not one range per day; times that fail to parse come back null and are skipped.
            specialDays.openingTimes.forEach { openingTimes ->
                val localDateTimeRange =
                    OpeningHoursUtils.createLocalDateTimeRange(startRange, endRange, openingTimes)
                if (localDateTimeRange != null) {
                    specialDayOpeningHourDateTimeRanges.add(localDateTimeRange)
                }
            }
        }
        return SpecialDayOpeningHourDateTimeRangesAndLabel(
            specialDayOpeningHourDateTimeRanges,
            specialDayLabel
        )
    }

    private fun collectWeekDayRanges(
        weekDayOpenings: List<OpeningHours.WeekDayOpenings>,
        currentDate: LocalDate
    ): List<LocalDateTimeRange> {
        return buildList {
            weekDayOpenings.forEach { w ->
                var daysUntilNextDay =
                    OpeningHoursUtils.toDayOfWeek(w.weekDay).ordinal - currentDate.dayOfWeek.ordinal
                if (daysUntilNextDay < -1) daysUntilNextDay += DayOfWeek.values().size
                val nextOccurrence = currentDate.plus(
                    DatePeriod(days = daysUntilNextDay)
                )
                w.openingTimes.forEach { openingTimes ->
                    val localDateTimeRange = OpeningHoursUtils.createLocalDateTimeRange(
                        nextOccurrence,
                        nextOccurrence,
                        openingTimes
                    )
                    if (localDateTimeRange != null) {
                        add(localDateTimeRange)
                    }
                }
            }
        }
    }

    @Suppress("ReturnCount")
    fun getLiveOpeningHours(globalOpeningHours: OpeningHours): LiveOpeningHours? {
        // The language is read on each call, so a changed setting shows in the next result.
        val localization = if (LanguageSettings.isGerman()) {
            GermanLocalization()
        } else {
            InternationalLocalization()
        }
        // All comparisons use Berlin wall-clock time regardless of the device's zone.
        val now = dateProvider.now().toLocalDateTime(TimeZone.of("Europe/Berlin"))
        val currentDate = now.date

        // Regular opening, The week has repeat the same pattern every week,
        // so we have to predict the next week an use that for the range calculations.
        val weekDayOpeningHourDateTimeRanges = collectWeekDayRanges(
            globalOpeningHours.weekDayOpenings,
            currentDate,
        )

        // The matched range is kept because findRelevantRange uses it when the place is open.
        val (weekDayOpeningMatch, weekDayOpeningResult) = findOpeningResult(
            weekDayOpeningHourDateTimeRanges,
            now
        )

        // Now for the special opening hours calculation
        val specialDayOpeningHourDateTimeRanges = collectSpecialDays(
            globalOpeningHours.specialDayOpenings,
            now
        )
        val s = specialDayOpeningHourDateTimeRanges.specialDayLabel

        val (specialDayOpeningMatch, specialDayOpeningResult) = findOpeningResult(
            specialDayOpeningHourDateTimeRanges.specialDayOpeningHourDateTimeRanges,
            now
        )

        val isOpen = combineOpeningResults(weekDayOpeningResult, specialDayOpeningResult)

        /**
         * In case we are open we want to print how long we are open or when we are opening
         * It's hard to tell from which date range to calculate that,
         * so we have to sort all dateTimeRange to see if we have multiple date ranges that might fit.
         * In case of special day openings we don't want the closing times,
         * only the opened ranges to determine when we open next
         */
        val bookedRange = findRelevantRange(
            isOpen = isOpen,
            weekDayOpeningMatch = weekDayOpeningMatch,
            specialDayOpeningMatch = specialDayOpeningMatch,
            weekDayOpeningHourDateTimeRanges = weekDayOpeningHourDateTimeRanges,
            specialDayOpeningHourDateTimeRanges = specialDayOpeningHourDateTimeRanges.specialDayOpeningHourDateTimeRanges,
            now = now,
        ).getOrElse {
            // Any exception inside findRelevantRange ends the call with null instead of
            // propagating.
            return null
        }

        // A null range, for example when closed with no later opening in either list, also yields
        // null; a special-day label, when present, replaces %@ in the localized format.
        return bookedRange?.let {
            LiveOpeningHours(
                isOpen = isOpen,
                additionalInfo = OpeningHoursUtils.formatOpeningText(currentDate, it, isOpen, localization),
                specialDayInfo = s?.let { localization.strings().specialDayFormat.replace("%@", it) }
            )
        } ?: run {
            return null
        }
    }

    /**
     * Bundles the special-day ranges with the name of an entry that starts or ends today.
     */
    private data class SpecialDayOpeningHourDateTimeRangesAndLabel(
        val specialDayOpeningHourDateTimeRanges: List<LocalDateTimeRange>,
        val specialDayLabel: String?,
    )

    /**
     * Pairs the last range containing now, or null, with the result it produced.
     */
    private data class LocalDateTimeRangeAndOpeningResult(
        val localDateTimeRange: LocalDateTimeRange?,
        val openingResult: OpeningResult,
    )
}
