/*
 * Turns a nullable OpeningHours into a flat, ordered list of PoiListItem rows: headings, spacers,
 * one row per week day, one row per special day and optional notes. buildItems drives the work. It
 * calls buildWeekDayItems and buildSpecialDayItems, which format times and dates through
 * LocalizationHolder, then interleaves their results with layout rows. Each row's key is the list
 * size just before that row is added, so the keys equal the final positions 0, 1, 2 and onward.
 */
package app.poi.hours

import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.format2.LocalizationHolder
import app.openinghours.model.OpeningHours
import app.openinghours.model.OpeningHours.SpecialDayOpenings
import app.openinghours.model.OpeningHours.WeekDayOpenings
import app.format2.DateRange
import app.strings.Strings

/**
 * Class encapsulates the stateless logic of building a list of [PoiListItem]s from a
 * [OpeningHours] object.
 */
internal class OpeningHoursListBuilder(

    private val openingHours: OpeningHours?,

    private val isGlobalOpeningHours: Boolean = false,

    private val isCompactMode: Boolean = false
) {

    /**
     * Formats each special day into its date-range text, name and list of time strings. A null
     * list yields an empty result, and each item keeps its default key until buildItems replaces
     * it.
     */
    @Suppress("UnnecessaryVariable")
    private fun buildSpecialDayItems(
        openings: List<SpecialDayOpenings>?
    ): List<PoiSpecialDayOpeningHourData> = mutableListOf<PoiSpecialDayOpeningHourData>().apply {

        openings?.forEach { openings ->

            val timesText: List<String> = mutableListOf<String>().apply {

                // A day with no opening times still gets one string, formatted from null, so every
                // row carries at least one time entry.
                if (openings.openingTimes.isEmpty()) {

                    val timeText = LocalizationHolder.sentenceFormatterA.format(null)

                    add(timeText)

                } else {

                    openings.openingTimes.forEach { openingTime ->

                        val timeText = LocalizationHolder.sentenceFormatterA.format(openingTime)

                        add(timeText)
                    }
                }
            }

            // startDate and endDate are combined into one DateRange and formatted as a single
            // string.
            val dateRangeText: String = LocalizationHolder.dateRangeFormatter.format(
                DateRange(openings.startDate, openings.endDate)
            )

            val item = PoiSpecialDayOpeningHourData(
                specialDayDateRange = dateRangeText,
                specialDayName = openings.name,
                specialDayOpeningTimes = timesText
            )

            add(item)
        }
    }

    /**
     * Uses the same per-day time formatting as buildSpecialDayItems but keeps weekDay in place of
     * a date range and name. The output order matches the input order.
     */
    @Suppress("UnnecessaryVariable")
    private fun buildWeekDayItems(
        openings: List<WeekDayOpenings>?
    ): List<PoiWeekDayOpeningHourData> = mutableListOf<PoiWeekDayOpeningHourData>().apply {

        openings?.forEach { openings ->

            val timesText: List<String> = mutableListOf<String>().apply {

                if (openings.openingTimes.isEmpty()) {

                    val timeText = LocalizationHolder.sentenceFormatterA.format(null)

                    add(timeText)

                } else {

                    openings.openingTimes.forEach { openingTime ->

                        val timeText = LocalizationHolder.sentenceFormatterA.format(openingTime)

                        add(timeText)
                    }
                }
            }

            val item = PoiWeekDayOpeningHourData(
                weekDay = openings.weekDay,
                weekDayFormattedOpenings = timesText
            )

            add(item)
        }
    }

    /**
     * Adds sections in a fixed order: week days, then special days, then global notes. Each
     * opening-hours section is added only when its list is non-empty, and a null openingHours adds
     * neither section. For example, in non-compact mode with two week days and nothing else, the
     * result is: headline key 0, XLarge spacer 1, day 2, small spacer 3, day 4.
     */
    @Suppress("NestedBlockDepth")
    fun buildItems(): List<PoiListItem> = mutableListOf<PoiListItem>().apply {

        val weekDayOpenings: List<WeekDayOpenings>? = openingHours?.weekDayOpenings

        if (!weekDayOpenings.isNullOrEmpty()) {

            // Compact mode omits the week-day heading and its spacer, so in that mode the first
            // day row gets key 0.
            if (!isCompactMode) {

                add(
                    PoiOpeningHourHeadlineData(
                        openingHoursHeadlineType = OpeningHoursHeadlineType.WeekDayOpeningsTitle,
                        key = size
                    )
                )

                add(
                    PoiOpeningHourSpacerData(
                        size = spaceXLarge,
                        key = size
                    )
                )
            }

            // Indices line up with weekDayOpenings because buildWeekDayItems emits exactly one
            // item per input entry.
            buildWeekDayItems(weekDayOpenings).forEachIndexed { index, openings ->

                add(openings.copy(key = size)) // size, because of the previously added components

                // A small spacer goes only between days, never after the last one.
                if (index != weekDayOpenings.size - 1) {

                    add(
                        PoiOpeningHourSpacerData(
                            size = spaceSmall,
                            key = size
                        )
                    )
                }
            }
        }

        val specialDayOpenings: List<SpecialDayOpenings>? = openingHours?.specialDayOpenings

        if (!specialDayOpenings.isNullOrEmpty()) {

            // In non-compact mode a huge spacer and the special-day heading come first. The XLarge
            // spacer below is added in both modes.
            if (!isCompactMode) {

                add(
                    PoiOpeningHourSpacerData(
                        size = spaceHuge,
                        key = size
                    )
                )

                add(
                    PoiOpeningHourHeadlineData(
                        openingHoursHeadlineType = OpeningHoursHeadlineType.SpecialDayOpeningsTitle,
                        key = size
                    )
                )
            }

            add(
                PoiOpeningHourSpacerData(
                    size = spaceXLarge,
                    key = size
                )
            )

            buildSpecialDayItems(specialDayOpenings).forEachIndexed { index, openings ->

                add(openings.copy(key = size)) // size, because of the previously added components

                // Spacing works as in the week-day section: small spacers go only between rows.
                if (index != specialDayOpenings.size - 1) {

                    add(
                        PoiOpeningHourSpacerData(
                            size = spaceSmall,
                            key = size
                        )
                    )
                }
            }
        }

        // The notes block is appended whenever isGlobalOpeningHours is true, even if both sections
        // were empty. It adds four rows: huge spacer, first hint, large spacer, second hint.
        if (isGlobalOpeningHours) {

            add(
                PoiOpeningHourSpacerData(
                    size = spaceHuge,
                    key = size
                )
            )

            add(
                PoiOpeningHourNotesData(
                    text = Strings.pdiResourceHintText,
                    key = size
                )
            )

            add(
                PoiOpeningHourSpacerData(
                    size = spaceLarge,
                    key = size
                )
            )

            add(
                PoiOpeningHourNotesData(
                    text = Strings.pdiResourceHintText2,
                    key = size
                )
            )
        }
    }
}
