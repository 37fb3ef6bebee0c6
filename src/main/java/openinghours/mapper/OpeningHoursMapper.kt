/*
 * Turns a NetworkOpeningHours into the app's OpeningHours. The weekday list and the special-day
 * list are each mapped element by element in their order, and every opening time goes through the
 * same private converter.
 */
package openinghours.mapper

import app.openinghours.model.OpeningHours
import openinghours.model.NetworkOpeningHours

/**
 * Maps the network opening hours onto the app model; the two are field-for-field the same.
 */
object OpeningHoursMapper {

    /**
     * Week days are matched by constant name, so valueOf throws IllegalArgumentException when the
     * network enum has a name that the app enum lacks.
     */
    fun toOpeningHours(networkOpeningHours: NetworkOpeningHours): OpeningHours =
        OpeningHours(
            weekDayOpenings = networkOpeningHours.weekDayOpenings.map { openings ->
                OpeningHours.WeekDayOpenings(
                    openingTimes = openings.openingTimes.map { it.toOpeningTime() },
                    weekDay = OpeningHours.WeekDay.valueOf(openings.weekDay.name)
                )
            },
            specialDayOpenings = networkOpeningHours.specialDayOpenings.map { openings ->
                OpeningHours.SpecialDayOpenings(
                    openingTimes = openings.openingTimes.map { it.toOpeningTime() },
                    startDate = openings.startDate,
                    endDate = openings.endDate,
                    name = openings.name
                )
            }
        )

    private fun NetworkOpeningHours.OpeningTime.toOpeningTime() =
        OpeningHours.OpeningTime(openingTime = openingTime, closingTime = closingTime)
}
