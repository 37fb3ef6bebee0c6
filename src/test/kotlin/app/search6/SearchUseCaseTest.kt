/*
 * Runs global search through the real App's Koin graph under Robolectric, against the shared test
 * backend. Each query fetches a SearchResultFilterBase, sets its params and takes its first
 * Success result. The backend is reset once for the class in @BeforeClass, and Koin is stopped
 * after each test.
 */
package app.search6

import app.core.Resource
import app.feed.FallbackItemData
import app.feed.FallbackItemData.FallbackType
import app.feed.PoiData
import app.search4.SearchResult
import app.search4.SearchResult.ResultState
import app.testing.AppDriver
import com.velrolio.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.items.SearchResultItemsBuilder

/** Global search through the app's Koin bindings against the backend stand-in's POIs, deals and the history store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchUseCaseTest {
    @After
    fun stopApp() {
        stopKoin()
    }

    private fun search(query: String?, resultType: SearchUseCaseParams.ResultType = SearchUseCaseParams.ResultType.Any): SearchResult {
        val useCase = KoinPlatform.getKoin().get<SearchResultFilterBase>()
        // params must be set before observe, which reads them.
        useCase.params = SearchUseCaseParams(resultType = resultType, query = query)
        // Loading and other states are skipped. If no Success arrives within 20 seconds,
        // withTimeout fails the test, and the !! expects the Success to carry data.
        return runBlocking { withTimeout(20_000) { useCase.observe().first { it is Resource.Success }.data!! } }
    }

    @Test
    fun aQueryFindsMatchingPoisAndDealsAndNoMatchShowsTheEmptyState() {
        val sneakers = search("sneaker")
        assertEquals(ResultState.Ok, sneakers.dealsResultState)
        assertEquals(listOf("deal-sneaker-20"), sneakers.deals.data!!.map { it.deal.id })

        // The thesaurus maps "toilet" onto the restrooms' name.
        val restrooms = search("toilet", SearchUseCaseParams.ResultType.Poi)
        // A POI-only query reports deals as Skipped instead of searching them.
        assertEquals(ResultState.Skipped, restrooms.dealsResultState)
        assertEquals(listOf("poi-restroom"), restrooms.pois.data!!.map { it.poi.data!!.id })
        // The items builder turns the result into feed items, and the POI shows up as a PoiData
        // item.
        val items = SearchResultItemsBuilder(restrooms, false, SearchUseCaseParams.ResultType.Poi).build()
        assertEquals(listOf("poi-restroom"), items.filterIsInstance<PoiData>().map { it.poi.id })

        val nothing = search("qqqzzzxx")
        // A query matching nothing gives NoContent for both deals and POIs. The builder then
        // yields only the global no-results fallback.
        assertEquals(ResultState.NoContent, nothing.dealsResultState)
        assertEquals(ResultState.NoContent, nothing.poisResultState)
        assertEquals(listOf(FallbackItemData(FallbackType.NoResultsGlobal)),
            SearchResultItemsBuilder(nothing, false, SearchUseCaseParams.ResultType.Any).build())
    }

    @Test
    fun historyKeepsOneEntryPerTermNewestFirstAndItemsCanBeDeleted() {
        val koin = KoinPlatform.getKoin()
        // The last term differs from the first only in case.
        listOf("Coffee", "Shoes", "coffee").forEach { term ->
            val add = koin.get<SearchHistoryItemActionBase>()
            add.searchTerm = term
            // Waiting for the first non-Loading emission makes each save finish before the next
            // one starts.
            runBlocking { add.observe().first { it !is Resource.Loading } }
            // The pause gives each save a later time than the one before, so newest-first order is
            // defined.
            Thread.sleep(5)
        }
        val history = search(null).searchHistory
        // "coffee" replaced "Coffee" as one entry and, being newest, comes first.
        assertEquals(listOf("coffee", "Shoes"), history.map { it.text })
        // The query "sho" narrows the history to matching terms.
        assertEquals(listOf("Shoes"), search("sho").searchHistory.map { it.text })

        val delete = koin.get<SearchHistoryItemDeleteBase>()
        // The first entry is the newest, "coffee".
        delete.id = history.first().id
        runBlocking { delete.observe().first { it !is Resource.Loading } }
        assertEquals(listOf("Shoes"), search(null).searchHistory.map { it.text })
        // The initial state shows the history before anything else.
        assertTrue(SearchResultItemsBuilder(search(null), true, SearchUseCaseParams.ResultType.Any).build()
            .any { it is app.feed.SearchHistoryItemData && it.query == "Shoes" })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppDriver.useBackend()
    }
}
