/*
 * Prefixes "€ " to the value, formatted by one of two shared LocalizationHolder formatters chosen
 * by appendTrailingZeros, which defaults to true.
 */
package app.format2

class PriceFormatter(
    private val appendTrailingZeros: Boolean = true
) {
    fun format(value: String): String {
        return if (appendTrailingZeros) {
            "€ " + LocalizationHolder.decimalFormatterWithZeros.format(value)
        } else {
            "€ " + LocalizationHolder.decimalFormatter.format(value)
        }
    }
}
