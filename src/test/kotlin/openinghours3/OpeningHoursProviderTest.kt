/*
 * Tests OpeningHoursProvider.getLiveOpeningHours, which takes the current time from the Clock in
 * Koin. It returns whether the centre is open, a German hint and an optional special-day line, or
 * null when nothing opens ahead. Each test moves TestClock to a UTC instant and builds the hours
 * with week and hours; the Berlin wall time beside each instant is what the hours are matched
 * against.
 */
package openinghours3

import app.di.ConfigKey
import app.openinghours.model.OpeningHours
import app.openinghours.model.OpeningHours.OpeningTime
import app.openinghours.model.OpeningHours.SpecialDayOpenings
import app.openinghours.model.OpeningHours.WeekDay
import app.openinghours.model.OpeningHours.WeekDayOpenings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.time.Clock
import kotlin.time.Instant

/** Live open/closed of the centre's hours, read in Berlin time from an injected clock (German texts). */
class OpeningHoursProviderTest {

    /** The provider keeps the first clock it injects, so every test moves this one. */
    private object TestClock : Clock {
        /**
         * 2026-12-16 is a Wednesday, and 12:00 UTC is 13:00 in Berlin in winter, one hour ahead.
         */
        var now: Instant = Instant.parse("2026-12-16T12:00:00Z")
        override fun now() = now
    }

    @Before
    fun startKoinWithClock() {
        startKoin {
            modules(module {
                single<Clock> { TestClock }
                // The "de-DE" language is what makes the hint texts German.
                factory<String>(named(ConfigKey.LanguageKey)) { "de-DE" }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun at(instant: String) {
        TestClock.now = Instant.parse(instant)
    }

    /**
     * Gives one opening range per listed day, all seven by default; a null open and close makes
     * that day closed.
     */
    private fun week(open: String?, close: String?, vararg days: WeekDay = WeekDay.entries.toTypedArray()) =
        days.map { WeekDayOpenings(listOf(OpeningTime(open, close)), it) }

    private fun hours(weekDays: List<WeekDayOpenings>, specialDays: List<SpecialDayOpenings> = emptyList()) =
        OpeningHours(weekDays, specialDays)

    @Test
    fun openNowTellsTheClosingTime() {
        at("2026-12-16T14:00:00Z") // Wednesday 15:00 in Berlin
        val live = OpeningHoursProvider.getLiveOpeningHours(hours(week("10:00", "20:00")))!!
        assertTrue(live.isOpen)
        assertEquals("Geöffnet bis 20:00 Uhr", live.additionalInfo)
        assertNull(live.specialDayInfo)
    }

    @Test
    fun timesAreReadInBerlinTimeNotUtc() {
        at("2026-12-16T19:30:00Z") // 19:30 UTC is 20:30 in Berlin: already closed
        val live = OpeningHoursProvider.getLiveOpeningHours(hours(week("10:00", "20:00")))!!
        assertFalse(live.isOpen)
        // Wednesday's hours are over, so the next opening is Thursday 10:00 and the hint uses
        // "morgen".
        assertEquals("Öffnet morgen um 10:00 Uhr", live.additionalInfo)
    }

    @Test
    fun yesterdaysRangeAcrossMidnightKeepsItOpen() {
        at("2026-12-16T00:00:00Z") // Wednesday 01:00 in Berlin, Tuesday's 22:00-02:00 still runs
        // Only Tuesday has hours, and its close at 02:00 is earlier than its open at 22:00, so the
        // range runs into Wednesday until 02:00.
        val live = OpeningHoursProvider.getLiveOpeningHours(hours(week("22:00", "02:00", WeekDay.Tue)))!!
        assertTrue(live.isOpen)
        assertEquals("Geöffnet bis 02:00 Uhr", live.additionalInfo)
    }

    @Test
    fun closedSpecialDayOverridesTheWeekdayAndNamesTheDay() {
        at("2026-12-24T11:00:00Z") // Thursday noon, a closed special day
        val live = OpeningHoursProvider.getLiveOpeningHours(
            hours(
                week("10:00", "20:00"),
                listOf(SpecialDayOpenings(listOf(OpeningTime(null, null)), "2026-12-24", "2026-12-24", "Heiligabend")),
            )
        )!!
        // The special day's null times close Thursday despite its 10:00-20:00 weekday hours, so
        // the next opening is Friday 10:00.
        assertFalse(live.isOpen)
        assertEquals("Öffnet morgen um 10:00 Uhr", live.additionalInfo)
        assertEquals("Sonderöffnungszeiten: Heiligabend", live.specialDayInfo)
    }

    @Test
    fun openSpecialDayOpensAClosedWeekday() {
        at("2026-12-20T12:00:00Z") // Sunday 13:00; Sundays are closed, this one opens 12-18
        val live = OpeningHoursProvider.getLiveOpeningHours(
            hours(
                week("10:00", "20:00", *WeekDay.entries.filter { it != WeekDay.Sun }.toTypedArray()) + week(null, null, WeekDay.Sun),
                listOf(SpecialDayOpenings(listOf(OpeningTime("12:00", "18:00")), "2026-12-20", "2026-12-20", "Verkaufsoffener Sonntag")),
            )
        )!!
        assertTrue(live.isOpen)
        assertEquals("Geöffnet bis 18:00 Uhr", live.additionalInfo)
    }

    @Test
    fun nextOpeningOnALaterDayNamesTheWeekday() {
        at("2026-12-16T12:00:00Z") // Wednesday; only Mondays open
        val live = OpeningHoursProvider.getLiveOpeningHours(hours(week("10:00", "20:00", WeekDay.Mon)))!!
        // From Wednesday the next open day is Monday the 21st, more than a day ahead, so the hint
        // names the weekday instead of "morgen".
        assertFalse(live.isOpen)
        assertEquals("Öffnet am Montag um 10:00 Uhr", live.additionalInfo)
    }

    @Test
    fun noUpcomingOpeningGivesNoLiveInfo() {
        at("2026-12-16T12:00:00Z")
        // Every day closed and no special days means there is no upcoming opening.
        assertNull(OpeningHoursProvider.getLiveOpeningHours(hours(week(null, null))))
    }
}
