/*
 * Checks DecimalFormatter, DateFormatter and DateValidityFormatter output for several language
 * tags. The formatters read the language from Koin under ConfigKey.LanguageKey, so each test
 * restarts Koin with only that factory before formatting. The Koin context is stopped again after
 * every test.
 */
package app.format2

import app.di.ConfigKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import validity.Validity

class FormattersTest {
    /**
     * Stops any running context first, because startKoin throws if Koin is already started.
     */
    private fun language(tag: String) {
        stopKoin()
        startKoin { modules(module { factory(named(ConfigKey.LanguageKey)) { tag } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun decimalGroupsFromTheRightAndPadsTheFraction() {
        language("de-DE")
        // With de-DE, 1234.5 is grouped with a dot, uses a comma for decimals and is padded to two
        // fraction digits: 1.234,50.
        assertEquals("1.234,50", DecimalFormatter(appendTrailingZeros = true).format("1234.5"))
    }

    @Test
    fun decimalWithoutTrailingZerosKeepsAWholeNumberWhole() {
        language("en-US")
        assertEquals("1,234,567", DecimalFormatter(appendTrailingZeros = false).format("1234567"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun decimalRejectsTwoDelimiters() {
        language("de-DE")
        // Input holding both a dot and a comma has two delimiters and is rejected.
        DecimalFormatter().format("1.234,5")
    }

    @Test
    fun dateOnlyValueKeepsItsDayInTheDachFormat() {
        language("de-AT")
        // A plain date has no time of day, so no time zone can move it to another day. de-AT uses
        // the day.month.year form.
        assertEquals("05.03.2024", DateFormatter().format("2024-03-05"))
    }

    @Test
    fun instantIsShownOnItsBerlinDayOutsideDach() {
        language("en-US")
        // 23:30 UTC is already the next day in Berlin.
        assertEquals("06/03/2024", DateFormatter().format("2024-03-05T23:30:00Z"))
    }

    @Test
    fun aValidityWithOnlyAnEndThatHasPassedShowsThatEnd() {
        language("en-US")
        val today = kotlin.time.Instant.parse("2024-03-10T12:00:00Z").toEpochMilliseconds()
        val end = kotlin.time.Instant.parse("2024-03-05T12:00:00Z").toEpochMilliseconds()
        // The end, 5 March, lies before today, 10 March, and there is no start, so the text names
        // the end date.
        assertEquals(
            "Valid until 05/03/2024",
            DateValidityFormatter().format(DateValidityFormatter.DateValidityFormatterData(today, Validity(to = end))),
        )
    }

    @Test
    fun unformatTurnsADisplayedDateBackIntoIso() {
        language("de-DE")
        assertEquals("2024-03-05", DateFormatter().unformat("05.03.2024"))
        // A day and month alone come back as given.
        assertEquals("05.03", DateFormatter().unformat("05.03"))
    }
}
