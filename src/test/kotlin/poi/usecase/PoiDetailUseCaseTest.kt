/*
 * Tests PoiDetailUseCase and LikePoiUseCase against a TestBackend that is started and signed in
 * before each test. detailOf builds the use case from repositories that share the backend's client
 * and base URL, sets the POI id, and returns the last Resource the use case emits. The tests then
 * check that response, the item list PoiListBuilder derives from it, and how a like toggle changes
 * the user's likes on the backend.
 */
package poi.usecase

import app.core.Resource
import app.database.SqlDatabase
import app.database.createDriver
import app.deals.repository.DealRepository
import app.di.ConfigKey
import app.draleno.DraleNoClient
import app.draleno.PoiRepository
import app.filteritems.repository.FilterItemRepository
import app.http.APP_TOKEN
import app.http.TestBackend
import app.poi2.PoiDealsData
import app.poi2.PoiErrorData
import app.poi2.PoiLink
import app.poi2.PoiLinksData
import app.poi2.PoiListBuilder
import app.poi2.PoiTitleData
import app.poi3.PoiDetailResponse
import app.testing.MemoryKeyValueStore
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import kotlin.time.Clock

/** A store's detail and its like, from the backend stand-in's POIs, deals, brands and filter items. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailUseCaseTest {
    private lateinit var env: TestBackend

    @Before
    fun start() {
        env = TestBackend().start()
        // Live opening hours read the clock and the language; deal tags the language.
        loadKoinModules(module {
            // These entries are added to the Koin already running, so they must follow the backend
            // start.
            single<Clock> { Clock.System }
            factory(named(ConfigKey.LanguageKey)) { "en-GB" }
        })
        env.signIn("anna@example.com")
    }

    @After
    fun stop() = env.stop()

    private fun detailOf(poiId: String): Resource<PoiDetailResponse> = runBlocking {
        val useCase = PoiDetailUseCase(
            PoiRepository(env.auth, env.client, env.baseUrl),
            DealRepository(env.client, APP_TOKEN, env.baseUrl, SqlDatabase(createDriver())),
            FilterItemRepository(env.client, env.baseUrl),
            app.brands.repository.BrandRepository(env.client, env.baseUrl),
            MemoryKeyValueStore(),
        )
        useCase.setPoiId(poiId)
        // last() waits for the flow to complete and keeps its final value, so loading states are
        // skipped; a flow that never completes would hang here.
        useCase.observe().last()
    }

    @Test
    fun storeDetailCarriesOnlyItsOwnDealsItsBrandAndItsRelatedStore() {
        val detail = detailOf("poi-nordstep")
        assertTrue(detail is Resource.Success)
        val response = detail.data!!
        assertEquals("Nordstep", response.poi.data!!.name)
        val dealIds = response.deals.data!!.map { it.deal.id }
        assertTrue(dealIds.contains("deal-sneaker-20"))
        // Every returned deal lists this POI among its poiIds, so deals of other stores are left
        // out.
        assertTrue(response.deals.data!!.all { "poi-nordstep" in it.deal.poiIds })
        assertEquals(listOf("brand-nordstep"), response.brands.data!!.map { it.id })
        val related = response.relatedPois.map { it.poi.data!! }
        assertEquals(listOf("poi-soundwave"), related.map { it.id })
        // The related store carries its own deal count, here 1.
        assertEquals(1, related.single().dealAmount)
        assertNotNull(response.liveOpeningHours)

        val items = PoiListBuilder(response, isInMapContext = false).buildItems()
        assertEquals("Nordstep", items.filterIsInstance<PoiTitleData>().single().text)
        // The deals item keeps the deals in the same order as the response.
        assertEquals(dealIds, items.filterIsInstance<PoiDealsData>().single().dealsWithResponseStatus.map { it.deal.id })
        val links = items.filterIsInstance<PoiLinksData>().single().links
        assertEquals(PoiLink.Map, links.first())
        assertTrue(links.any { it is PoiLink.WhatsApp } && links.any { it is PoiLink.Phone })
    }

    @Test
    fun unknownPoiIsAnErrorAndBuildsOnlyTheErrorItem() {
        val detail = detailOf("poi-missing")
        assertTrue(detail is Resource.Error)
        // A response whose parts are all errors builds exactly one item, the error item with key
        // 0.
        assertEquals(listOf(PoiErrorData(key = 0)), PoiListBuilder(PoiDetailResponse(
            poi = Resource.Error(), liveOpeningHours = null, deals = Resource.Error(), relatedPois = emptyList(),
            filterItems = Resource.Error(), brands = Resource.Error(),
        ), isInMapContext = false).buildItems())
    }

    @Test
    fun toggleLikesAnUnlikedPoiAndUnlikesALikedOne() = runBlocking {
        val poi = detailOf("poi-beanery").data!!.poi.data!!
        assertFalse(poi.isLiked)
        val like = LikePoiUseCase(DraleNoClient(env.client, env.baseUrl))
        // The POI starts unliked, so this toggle likes it on the backend.
        like.toggleLike(poi)
        assertTrue(like.observe().last() is Resource.Success)
        assertEquals(setOf("poi-beanery"), env.backend.user("anna@example.com")!!.likes.toSet())
        assertTrue(detailOf("poi-beanery").data!!.poi.data!!.isLiked)

        // The earlier value still says unliked, so a copy marked liked is passed to make the
        // toggle unlike it.
        like.toggleLike(poi.copy(isLiked = true))
        assertTrue(like.observe().last() is Resource.Success)
        assertEquals(emptySet<String>(), env.backend.user("anna@example.com")!!.likes.toSet())
    }
}
