/*
 * Turns a DateRange into display text, passing ends of yyyy-MM-dd shape through the shared plain
 * formatter and joining them with a German or English word.
 */
package app.format2

import app.core.LanguageSettings

class DateRangeFormatter2() {
    private val isoDatePattern = Regex("^\\d{4}-(0[1-9]|1[012])-(0[1-9]|[12][0-9]|3[01])$")


    /**
     * Text that does not match the pattern is kept verbatim, and an open-ended range yields the
     * start alone.
     */
    fun format(value: DateRange) =
        (if (value.from.matches(isoDatePattern)) LocalizationHolder.plainFormatter.format(value.from)
        else value.from)
            .let { fromDate ->
                if (value.isOpenEnded()) fromDate
                else
                    (if (value.to.matches(isoDatePattern)) LocalizationHolder.plainFormatter.format(value.to)
                    else value.to)
                        .let { toDate ->
                            if (LanguageSettings.isGerman()) "$fromDate bis $toDate"
                            else "$fromDate to $toDate"
                        }
            }

}
