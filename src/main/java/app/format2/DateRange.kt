package app.format2

/**
 * A span of two date strings as DateRangeFormatter2 formats them; an empty end leaves it open.
 */
data class DateRange(val from: String, val to: String) {
    fun isOpenEnded(): Boolean = to.isEmpty()
}
