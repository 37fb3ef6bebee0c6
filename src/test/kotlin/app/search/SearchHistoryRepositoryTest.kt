/*
 * Exercises SearchHistoryRepository on a real database driver, using a clock that can be moved
 * forward to simulate passing days. It also tests the suggestion builder on a hand-made list.
 * Entries are saved through searchPoi and read back newest first, per search type.
 */
package app.search

import androidx.test.core.app.ApplicationProvider
import app.core.appContext
import app.database.SqlDatabase
import app.database.createDriver
import app.search.model.buildSuggestions
import app.search4.SearchType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant

/** History rules on the real store: 90-day pruning on save, one entry per type, suggestions deduplicated and limited. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryRepositoryTest {
    /**
     * now() is the system time plus shift, so raising shift moves every later save forward by that
     * many days.
     */
    private class ShiftedClock(var shift: kotlin.time.Duration) : Clock {
        override fun now(): Instant = Clock.System.now() + shift
    }

    @Test
    fun savingPrunesEntriesOlderThanNinetyDaysAndKeepsTypesApart() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        val clock = ShiftedClock(0.days)
        val repository = SearchHistoryRepository(clock, SqlDatabase(createDriver()).searchHistoryDao)
        repository.searchPoi("Beanery", null, SearchType.GlobalSearch)
        // The same term saved with a POI id under MapSearch stays out of the GlobalSearch history.
        repository.searchPoi("Beanery", "poi-beanery", SearchType.MapSearch)
        assertEquals(listOf("Beanery"), repository.getSearchHistory(null, SearchType.GlobalSearch).map { it.subjectTerm })

        clock.shift = 89.days
        repository.searchPoi("Shoes", null, SearchType.GlobalSearch)
        // At 89 days, the first entry is still within 90 days and is kept; the newer save comes
        // first.
        assertEquals(listOf("Shoes", "Beanery"), repository.getSearchHistory(null, SearchType.GlobalSearch).map { it.subjectTerm })

        clock.shift = 91.days
        // At 91 days this save prunes both day-0 entries, including the MapSearch one. "Shoes",
        // saved at 89 days, is replaced by this new save, leaving a single entry.
        repository.searchPoi("Shoes", null, SearchType.GlobalSearch)
        assertEquals(listOf("Shoes"), repository.getSearchHistory(null, SearchType.GlobalSearch).map { it.subjectTerm })
        assertEquals(emptyList<String>(), repository.getSearchHistory(null, SearchType.MapSearch).map { it.subjectTerm })
    }

    @Test
    fun suggestionsKeepTheNewestOfEachTermAndLimitAfterDeduplication() {
        val items = listOf(
            app.search.model.DbSearchHistoryItem(1, null, "Coffee Shop", SearchType.GlobalSearch, 10),
            app.search.model.DbSearchHistoryItem(2, null, "coffee shop", SearchType.GlobalSearch, 30),
            app.search.model.DbSearchHistoryItem(3, null, "Shoes", SearchType.GlobalSearch, 20),
            app.search.model.DbSearchHistoryItem(4, null, "Tea", SearchType.GlobalSearch, 5),
        )
        // Trace: "Coffee Shop" and "coffee shop" count as one term, and the newer one (last field
        // 30, id 2) wins. Ordered by that field, id 3 (20) follows, and amount 2 drops "Tea" (5).
        val suggestions = items.buildSuggestions("shop", amount = 2)
        assertEquals(listOf(2, 3), suggestions.map { it.id })
        // "shop" starts at index 7 of "coffee shop" and ends at 11, which is 7 plus its length of
        // 4.
        assertEquals(7 to 11, suggestions[0].matchIndexStart to suggestions[0].matchIndexEnd)
        // "Shoes" does not contain "shop", and its match range is 0 to 0.
        assertEquals(0 to 0, suggestions[1].matchIndexStart to suggestions[1].matchIndexEnd)
    }
}
