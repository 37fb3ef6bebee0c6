/*
 * Checks the item list that OpeningHoursListBuilder builds from one fixed set of hours: one open
 * weekday, one closed weekday and one all-day special day. Before each test Koin is started with a
 * German language tag, and it is stopped after, so the expected texts are German. shape reduces
 * items to short class names so the order of item kinds can be compared as strings.
 */
package app.poi.hours

import app.di.ConfigKey
import app.openinghours.model.OpeningHours
import app.openinghours.model.OpeningHours.OpeningTime
import app.openinghours.model.OpeningHours.SpecialDayOpenings
import app.openinghours.model.OpeningHours.WeekDay
import app.openinghours.model.OpeningHours.WeekDayOpenings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The opening-hours list: the centre's full list with its notes, and a store's compact one (German texts). */
class OpeningHoursListBuilderTest {

    @Before
    fun language() {
        // A fresh startKoin per test needs the stopKoin in stop, since Koin refuses to start while
        // a context is already running.
        startKoin { modules(module { factory<String>(named(ConfigKey.LanguageKey)) { "de-DE" } }) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Per the assertions, OpeningTime(null, null) is shown as "Geschlossen" and "00:00" to "23:59"
     * as "24 Stunden geöffnet".
     */
    private val hours = OpeningHours(
        weekDayOpenings = listOf(
            WeekDayOpenings(listOf(OpeningTime("10:00", "20:00")), WeekDay.Mon),
            WeekDayOpenings(listOf(OpeningTime(null, null)), WeekDay.Sun),
        ),
        specialDayOpenings = listOf(SpecialDayOpenings(listOf(OpeningTime("00:00", "23:59")), "24.12.", "24.12.", "Heiligabend")),
    )

    /**
     * For example, PoiWeekDayOpeningHourData becomes "WeekDayOpeningHour". The !! holds because
     * every item is of a named class.
     */
    private fun List<PoiListItem>.shape() = map { it::class.simpleName!!.removePrefix("Poi").removeSuffix("Data") }

    @Test
    fun centreListHasTitledSectionsThenTheNotesAndKeysByPosition() {
        val items = OpeningHoursListBuilder(hours, isGlobalOpeningHours = true).buildItems()
        // The full list puts a headline before the weekdays and another before the special days,
        // with a spacer between every two items, and ends with two notes blocks.
        assertEquals(
            listOf(
                "OpeningHourHeadline", "OpeningHourSpacer", "WeekDayOpeningHour", "OpeningHourSpacer", "WeekDayOpeningHour",
                "OpeningHourSpacer", "OpeningHourHeadline", "OpeningHourSpacer", "SpecialDayOpeningHour",
                "OpeningHourSpacer", "OpeningHourNotes", "OpeningHourSpacer", "OpeningHourNotes",
            ),
            items.shape(),
        )
        // Keys run 0 to 12, equal to each item's position in the list.
        assertEquals(items.indices.toList(), items.map { it.key })
        val days = items.filterIsInstance<PoiWeekDayOpeningHourData>()
        // The Monday times "10:00" and "20:00" become "10:00 - 20:00 Uhr", while the Sunday with
        // no times becomes "Geschlossen".
        assertEquals(listOf(listOf("10:00 - 20:00 Uhr"), listOf("Geschlossen")), days.map { it.weekDayFormattedOpenings })
        val special = items.filterIsInstance<PoiSpecialDayOpeningHourData>().single()
        assertEquals(listOf("24 Stunden geöffnet"), special.specialDayOpeningTimes)
        assertEquals("Heiligabend", special.specialDayName)
    }

    @Test
    fun storeCardIsCompactWithoutTitlesOrNotes() {
        // The compact store list keeps only the day rows, with spacers between them: no headlines,
        // no notes and no spacer at the end.
        val items = OpeningHoursListBuilder(hours, isGlobalOpeningHours = false, isCompactMode = true).buildItems()
        assertEquals(
            listOf("WeekDayOpeningHour", "OpeningHourSpacer", "WeekDayOpeningHour", "OpeningHourSpacer", "SpecialDayOpeningHour"),
            items.shape(),
        )
    }
}
