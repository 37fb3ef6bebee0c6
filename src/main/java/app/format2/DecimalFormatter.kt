/*
 * Reformats a numeric string for display. Separators are normalized by region, the integer part is
 * split into groups of three digits from the right, and the fraction is optionally padded to two
 * digits. The region comes from LanguageSettings.hasDachRegion at each call, while the split and
 * the no-fraction suffix use the DecimalNumberFormatter's decimal separator.
 */
package app.format2

import app.core.LanguageSettings
import input.DecimalNumberFormatter

class DecimalFormatter(private val appendTrailingZeros: Boolean = true) {

    private val groupingHelper = DecimalNumberFormatter()

    private fun appendDecimalSeparator(stringBuilder: StringBuilder) : StringBuilder {
        stringBuilder.append(if (LanguageSettings.hasDachRegion()) "," else ".")
        return stringBuilder
    }

    private fun appendGroupSeparator(stringBuilder: StringBuilder) : StringBuilder {
        stringBuilder.append(if (LanguageSettings.hasDachRegion()) "." else ",")
        return stringBuilder
    }

    fun format(value: String): String {
        val splitArray = if (LanguageSettings.hasDachRegion())
            // Every dot becomes a comma in the DACH region and every comma a dot elsewhere. Input
            // that already carries grouping separators can therefore split into more than two
            // parts and throw below.
            value.replace(".", ",").split(groupingHelper.numberFormat.decimalSeparator)
        else
            value.replace(",", ".").split(groupingHelper.numberFormat.decimalSeparator)

        if (splitArray.size > 2) throw IllegalArgumentException("Value must not contain more than one delimiter")

        val stringBuilder = StringBuilder()
        val groupedIntegerBuilder = StringBuilder()
        val wholeNumber = splitArray.first().trim()
        var threeDigitCounter = 0

        // adjust grouping separators
        for (char in wholeNumber) {
            // For example, with 1234567 a separator follows the 1st and 4th characters, giving
            // 1.234.567 in DACH and 1,234,567 elsewhere.
            threeDigitCounter++
            groupedIntegerBuilder.append(char)
            // Groups count from the last digit, and the length check keeps a group separator from
            // trailing it.
            if ((wholeNumber.length - threeDigitCounter) % 3 == 0 && threeDigitCounter != wholeNumber.length) {
                appendGroupSeparator(groupedIntegerBuilder)
            }
        }

        stringBuilder.append(groupedIntegerBuilder.toString().trim())

        // adjust delimiter and trailing zeroes
        splitArray.getOrNull(1)
            ?.let {
                val fractionalPart = splitArray[1]
                appendDecimalSeparator(stringBuilder)
                if (appendTrailingZeros) {
                    // Pads only up to two digits: an empty fraction gets 00, 5 becomes 50, and
                    // longer fractions stay unchanged.
                    when (fractionalPart.length) {
                        0 -> {
                            stringBuilder.append(fractionalPart + "00")
                        }
                        1 -> {
                            stringBuilder.append(fractionalPart + "0")
                        }
                        else -> {
                            stringBuilder.append(fractionalPart)
                        }
                    }
                } else {
                    stringBuilder.append(fractionalPart)
                }
            }
            ?: run {
                // Without a fraction the suffix uses the helper's separator, not the region rule
                // that appendDecimalSeparator applies.
                if (appendTrailingZeros)
                    stringBuilder.append(
                        groupingHelper.numberFormat.decimalSeparator + "00"
                    )
            }

        return stringBuilder.toString()
    }

}
