/*
 * Parses, checks and formats decimal amounts using the region's separators, chosen anew from the
 * language settings on each access. isValidInput checks the shape of text while it is typed.
 * isOutOfRange parses it through parseDecimal and checks the range, and formatDecimal turns a
 * Float back into text with the region's decimal separator.
 */
package input

import app.core.LanguageSettings
import app.format.NumberSeparator

class DecimalNumberFormatter {

    fun parseDecimal(value: String): Float {
        var result = 0F
        try {
            // A trailing separator is removed first so half-typed input such as "12" plus
            // separator parses as 12. Commas become points in every region, and any text Float
            // cannot parse leaves the result at 0.
            val valueWithPoint = value.removeSuffix(numberFormat.decimalSeparator).replace(",", ".")
            result = valueWithPoint.toFloat()
        } catch (e: NumberFormatException) {
            // unparsable input counts as zero
        }

        return result
    }

    fun formatDecimal(value: Float): String {
        // Whole values such as 5F print as "5.0" and get one more zero, giving "5" separator "00".
        // One-digit fractions like 1.5 likewise become "1" separator "50", and longer fractions
        // are kept as printed.
        return if (value % 1 != 0F) {
            val decimalPlaces = value.toString().split('.').lastOrNull()
            if (decimalPlaces?.length == 1) {
                "${value.toString().replace(".", numberFormat.decimalSeparator)}0"
            } else {
                value.toString().replace(".", numberFormat.decimalSeparator)
            }
        } else {
            "${value.toString().replace(".", numberFormat.decimalSeparator)}0"
        }
    }

    fun countDecimalSeparators(value: String): Int {
        var count = 0
        for (char in value) {
            // Counts the grouping separator, not the decimal one. single() throws unless that
            // separator is exactly one character.
            if (char == numberFormat.groupingSeparator.single()) {
                count++
            }
        }
        return count
    }

    val numberFormat: NumberSeparator
        get() = if (LanguageSettings.hasDachRegion()) NumberSeparator.German else NumberSeparator.International

    fun isOutOfRange(value: String): Boolean = if (value.isEmpty()) {
        false
    } else {
        // Unparsable text parses to 0 and so counts as in range. Empty input never counts as out
        // of range.
        parseDecimal(value) !in 0.00..999999.99
    }

    fun isValidInput(value: String): Boolean {
        if (value.isEmpty()) {
            return true
        }

        // Rejects a leading separator, more than one separator, any non-digit and more than two
        // fraction digits, so "12" separator "345" fails while "12" separator "3" passes. Empty
        // text counts as valid.
        if (value.startsWith(numberFormat.decimalSeparator)) {
            return false
        }

        var separatorCount = 0
        value.forEach {
            if (it == numberFormat.decimalSeparator.single()) {
                separatorCount++
            }
        }
        if (separatorCount > 1) {
            return false
        }

        val withoutDecimalSeparator = value.replace(numberFormat.decimalSeparator, "")
        if (!withoutDecimalSeparator.all { it.isDigit() }) {
            return false
        }

        val parts = value.split(numberFormat.decimalSeparator)
        if (parts.size > 1) {
            if (parts.last().length > 2) {
                return false
            }
        }

        return true
    }
}
