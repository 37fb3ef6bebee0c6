/*
 * Holds one lazily created, process-wide instance of each formatter. Each is built by its private
 * factory on first access and reused afterwards. Kotlin's default lazy is synchronized, so
 * concurrent first reads still get a single instance. Paired properties differ only in the
 * constructor flag they pass. Anything an instance fixes at construction or first use, such as
 * PeriodFormatter's localization, stays fixed for the process.
 */
package app.format2

object LocalizationHolder {
    val dateFormatter: DateRangeFormatter by lazy { newDateFormatter() }

    /**
     * DateRangeFormatter2 formats its yyyy-MM-dd ends through this instance.
     */
    val plainFormatter: DateFormatter by lazy { newPlainFormatter() }

    val validityFormatter: DateValidityFormatter by lazy { newValidityFormatter() }

    val relativeFormatter: TimeFormatter by lazy { newRelativeFormatter() }

    val dataTrue: PriceFormatter by lazy { newDataTrue() }

    val dataFalse: PriceFormatter by lazy { newDataFalse() }

    /**
     * Passes false, so TimeFormatter2 uses TimeFormatter.formatTime rather than padded 24-hour
     * output.
     */
    val timeFormatter12: TimeFormatter2 by lazy { newTimeFormatter12() }

    val timeFormatter24: TimeFormatter2 by lazy { newTimeFormatter24() }

    /**
     * Built without trailing zeros, so a whole number gets no suffix here, while
     * decimalFormatterWithZeros appends the separator and 00.
     */
    val decimalFormatter: DecimalFormatter by lazy { newDecimalFormatter() }

    val decimalFormatterWithZeros: DecimalFormatter by lazy { newDecimalFormatterWithZeros() }

    val sentenceFormatterA: TimeRangeFormatter by lazy { newSentenceFormatterA() }

    val sentenceFormatterB: UtcTimestampFormatter by lazy { newSentenceFormatterB() }

    val dateRangeFormatter: DateRangeFormatter2 by lazy { newDateRangeFormatter() }

    val durationFormatter: GreetingBuilder by lazy { newDurationFormatter() }

    val periodFormatter: PeriodFormatter by lazy { newPeriodFormatter() }



    private fun newTimeFormatter12(): TimeFormatter2 {
        return (TimeFormatter2(false))
    }

    private fun newTimeFormatter24(): TimeFormatter2 {
        return (TimeFormatter2(true))
    }

    private fun newDecimalFormatterWithZeros(): DecimalFormatter {
        return (DecimalFormatter(true))
    }

    private fun newDecimalFormatter(): DecimalFormatter {
        return (DecimalFormatter(false))
    }

    private fun newDateRangeFormatter(): DateRangeFormatter2 {
        return (DateRangeFormatter2())
    }

    private fun newSentenceFormatterA(): TimeRangeFormatter {
        return (TimeRangeFormatter())
    }

    private fun newSentenceFormatterB(): UtcTimestampFormatter {
        return (UtcTimestampFormatter())
    }

    private fun newDurationFormatter(): GreetingBuilder {
        return (GreetingBuilder())
    }

    private fun newDataTrue(): PriceFormatter {
        return (PriceFormatter(true))
    }

    private fun newDataFalse(): PriceFormatter {
        return (PriceFormatter(false))
    }

    private fun newRelativeFormatter(): TimeFormatter {
        return (TimeFormatter())
    }

    private fun newDateFormatter(): DateRangeFormatter {
        return (DateRangeFormatter())
    }

    private fun newPlainFormatter(): DateFormatter {
        return (DateFormatter())
    }

    private fun newValidityFormatter(): DateValidityFormatter {
        return (DateValidityFormatter())
    }

    private fun newPeriodFormatter(): PeriodFormatter{
        return PeriodFormatter()
    }
}
