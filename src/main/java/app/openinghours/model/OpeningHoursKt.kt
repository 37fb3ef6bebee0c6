/*
 * Returns a new OpeningHours with weekdays in enum order and special days ordered by startDate
 * compared as text.
 */
package app.openinghours.model

fun OpeningHours.sortOpeningHours(): OpeningHours{
    return OpeningHours(
        weekDayOpenings = this.weekDayOpenings.sortedBy { it.weekDay },
        specialDayOpenings = this.specialDayOpenings.sortedBy { it.startDate },
    )
}
