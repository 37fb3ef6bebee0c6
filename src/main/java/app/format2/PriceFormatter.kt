package app.format2

class PriceFormatter(
    private val appendTrailingZeros: Boolean = true
) {
    /**
     * Adds the euro prefix. The flag picks the formatter that keeps trailing zeros.
     */
    fun formatPrice(value: String): String {
        return if (appendTrailingZeros) {
            "€ " + LocalizationHolder.getDecimalFormatterWithZeros().format(value)
        } else {
            "€ " + LocalizationHolder.getDecimalFormatter().format(value)
        }
    }
}
