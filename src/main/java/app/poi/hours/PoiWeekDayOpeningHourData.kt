/*
 * Carries one weekday and its formatted opening strings as a list item.
 */
package app.poi.hours

import app.openinghours.model.OpeningHours

/**
 * The default key is a fresh Any(), so instances differ unless a key is passed.
 */
data class PoiWeekDayOpeningHourData(
    val weekDay: OpeningHours.WeekDay,
    val weekDayFormattedOpenings: List<String>,
    override val key: Any = Any(),
    override val contentType: Any? = "PoiWeekDayOpeningHour",
): PoiListItem
