/*
 * Opening-hours model holding regular times per weekday plus named special-date periods, each with
 * a list of opening and closing times.
 */
package app.openinghours.model

data class OpeningHours(
    val weekDayOpenings: List<WeekDayOpenings>,
    val specialDayOpenings: List<SpecialDayOpenings>
){
    data class WeekDayOpenings(
        val openingTimes: List<OpeningTime>,
        val weekDay: WeekDay
    )

    data class SpecialDayOpenings(
        val openingTimes: List<OpeningTime>,
        val startDate: String,
        val endDate: String,
        val name: String?
    )

    data class OpeningTime(
        val openingTime: String?,
        val closingTime: String?
    )

    enum class WeekDay {
        /**
         * Declaration order, Mon through Sun, is the order used when sorting by weekday.
         */
        Mon, Tue, Wed, Thu, Fri, Sat, Sun
    }
}
