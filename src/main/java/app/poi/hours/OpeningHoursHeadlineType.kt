/*
 * Selects which section heading OpeningHoursHeadline renders for a headline row.
 */
package app.poi.hours

enum class OpeningHoursHeadlineType {
    WeekDayOpeningsTitle,
    SpecialDayOpeningsTitle,
}
