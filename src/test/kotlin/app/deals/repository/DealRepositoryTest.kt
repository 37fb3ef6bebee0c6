/*
 * Exercises DealRepository with the TestBackend's HTTP client and a database built on
 * createDriver, for a signed-in user. One test follows a redemption made offline through the
 * database queue until it is dispatched later, counting the redeem POSTs the backend recorded. The
 * other maps the deal list and a sale item detail.
 */
package app.deals.repository

import app.cache.PoiCacheStore
import app.database.SqlDatabase
import app.database.createDriver
import app.deals.model.NetworkDealDetail
import app.http.APP_TOKEN
import app.http.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DealRepository through the app's HttpClient and database, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DealRepositoryTest {
    private lateinit var env: TestBackend
    private lateinit var database: SqlDatabase
    private lateinit var repository: DealRepository

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
        database = SqlDatabase(createDriver())
        repository = DealRepository(env.client, APP_TOKEN, env.baseUrl, database)
    }

    @After
    fun stop() = env.stop()

    @Test
    fun redemptionMadeOfflineIsSentWhenTheBackendIsBack() = runBlocking {
        // While the backend is unreachable, getDeal still sends one redeem POST; it fails and
        // leaves the redemption in the queue.
        env.backend.unreachable = true
        repository.getDeal("deal-sneaker-20")
        assertEquals(1, env.backend.requestsTo("/deal-sneaker-20/redeem", "POST").size)

        env.backend.unreachable = false
        // As if the 15-minute dispatch lease had run out.
        (database.dealQueueDao as PoiCacheStore).resetDispatchOlderThan(Long.MAX_VALUE)
        repository.dispatchRedemptionQueue()
        // A second POST shows the queued redemption was sent, and the queue is empty afterwards.
        assertEquals(2, env.backend.requestsTo("/deal-sneaker-20/redeem", "POST").size)
        assertTrue(database.dealQueueDao.getUndispatched(System.currentTimeMillis()).isEmpty())
    }

    @Test
    fun dealListAndDetailMapFromTheBackend() = runBlocking {
        val deals = repository.getDeals()
        // The seeded sneaker deal is expected in the list with prefetch set.
        assertTrue(deals.items.orEmpty().any { it.id == "deal-sneaker-20" && it.prefetch })
        val detail = repository.getDealDetail("deal-headphones")
        assertEquals("deal-headphones", detail.id)
        assertTrue(detail is NetworkDealDetail.SaleItemDealDetail)
    }
}
