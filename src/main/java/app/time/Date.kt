package app.time

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * A calendar day; timestamp is its start in Berlin time, in epoch milliseconds.
 */
data class Date(val timestamp: Long) {
    companion object {
        /**
         * Reads an ISO date (2024-05-31); null when the text is no such date.
         */
        fun parse(value: String): Date? = runCatching { LocalDate.parse(value) }.getOrNull()
            ?.let { Date(it.atStartOfDayIn(TimeZone.of("Europe/Berlin")).toEpochMilliseconds()) }
    }
}
