/*
 * Cuts "HH:MM:SS" to "HH:MM"; input without a colon throws IndexOutOfBoundsException.
 */
package app.format2

class TimeFormatter {
    fun format(value: String): String {
        val parts = value.split(":")
        return "${parts[0]}:${parts[1]}"
    }
}
