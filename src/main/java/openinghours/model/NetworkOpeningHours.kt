/*
 * Holds a network's opening hours as serializable data: time lists per weekday, plus named date
 * ranges with their own time lists.
 */
package openinghours.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOpeningHours(
    val weekDayOpenings: List<WeekDayOpenings>,
    val specialDayOpenings: List<SpecialDayOpenings>
) {
    @Serializable
    data class WeekDayOpenings(
        val openingTimes: List<OpeningTime>,
        val weekDay: WeekDay
    )

    @Serializable
    data class OpeningTime(
        val openingTime: String?,
        val closingTime: String?
    )

    @Serializable
    enum class WeekDay {
        /**
         * With no custom serial names, these values serialize by constant name, so the input must
         * say "Mon" to "Sun" exactly.
         */
        Mon, Tue, Wed, Thu, Fri, Sat, Sun
    }

    @Serializable
    data class SpecialDayOpenings(
        val openingTimes: List<OpeningTime>,
        val startDate: String,
        val endDate: String,
        val name: String?
    )
}
