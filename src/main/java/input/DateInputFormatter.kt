/*
 * Formats date text as the user types and turns eight typed digits into an ISO instant string.
 * formatDateInput regroups whatever digits the regex finds and puts the region's separator after
 * each finished two-digit part. toIsoDateString works on its own: it keeps only digits through
 * digitsOnly and reads them as day, month and four-digit year.
 */
package input

import app.core.LanguageSettings
import app.format.DateSeparator
import kotlinx.datetime.Instant

class DateInputFormatter {

    val dateSeparator: DateSeparator
        get() = if (LanguageSettings.hasDachRegion()) {
            DateSeparator.German
        } else {
            DateSeparator.International
        }

    private val datePattern: Regex by lazy { createDatePattern() }

    /**
     * Matches a day of 1–2 digits, an optional month of 1–2 digits and an optional year of 1–4
     * digits, with any run of non-digits between them. An unmatched optional group yields an empty
     * string in groupValues.
     */
    private fun createDatePattern(): Regex = Regex("(\\d{1,2})\\D*(\\d{1,2})?\\D*(\\d{1,4})?")

    fun formatDateInput(value: String): String {
        val matches = datePattern.find(value)?.groupValues
        val formattedDate = StringBuilder()
        matches?.forEachIndexed { index, text ->
            // group 0 is the whole match
            if (index != 0) {
                formattedDate.append(text)
                // Never add a separator after the year group, and only after a complete two-digit
                // day or month. "1203" yields "12", "03" and "", so the result is 12, separator,
                // 03, separator.
                if (index != matches.lastIndex) {
                    if (text.length == 2) {
                        formattedDate.append(dateSeparator.value)
                    }
                }
            }
        }
        return formattedDate.toString()
    }

    /**
     * Expects ddMMyyyy after digit stripping. Fewer than eight digits gives null, and an
     * impossible day or month makes parsing throw, which also gives null.
     */
    fun toIsoDateString(value: String): String? = digitsOnly(value).let {
        if (it.length != 8) {
            null
        } else {
            val day = it.substring(0..1)
            val month = it.substring(2..3)
            val year = it.takeLast(4)
            val dateString = "$year-$month-${day}T00:00:00.000Z"
            try {
                Instant.parse(dateString).toString()
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun digitsOnly(value: String): String {
        // Digits past the eighth are dropped, so extra typing cannot lengthen the date.
        return Regex("\\D").replace(value, "").take(8)
    }
}
