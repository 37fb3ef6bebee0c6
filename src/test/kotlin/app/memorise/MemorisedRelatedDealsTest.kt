/*
 * Checks that a memorised deal is marked as promoted among a deal detail's related deals, and
 * loses that mark once forgotten. An HTTP backend and an SQL driver are created for each test. The
 * entity store and the deal repository share that driver, while POIs and user settings come from
 * fixed in-memory objects. Each helper runs its use case to its last emission.
 */
package app.memorise

import account.UserSettingsRepository
import app.core.CachePolicy
import app.core.Resource
import app.database.Database
import app.database.SqlDatabase
import app.database.createDriver
import app.deals.repository.DealRepository
import app.deals.usecase.GetDealDetailUseCase
import app.deals4.Deal
import app.di.ConfigKey
import app.entity.Entity
import app.http.APP_TOKEN
import app.http.TestBackend
import app.poi4.PoiDataSource
import app.pois.NetworkPoi
import app.sync.EntitySyncStore
import app.user.model.StoreUserSettings
import kotlin.time.Clock
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Memorising a deal marks it among the related deals of a deal detail; forgetting it clears the mark. */
@RunWith(RobolectricTestRunner::class)
class MemorisedRelatedDealsTest {
    private lateinit var env: TestBackend
    private lateinit var driver: app.cash.sqldelight.db.SqlDriver
    private lateinit var store: EntitySyncStore
    private lateinit var deals: DealRepository

    private val pois = object : PoiDataSource {
        override suspend fun getPois(source: CachePolicy): List<NetworkPoi> = emptyList()
        override fun saveJson(json: String) = Unit
        override val key = "pois"
        override suspend fun prefetch() = Unit
    }

    private val settings = object : UserSettingsRepository {
        override suspend fun getUserSettings() = StoreUserSettings(false, "", "", null, "", null, false)
        override suspend fun updateUserSettings(userSettings: StoreUserSettings) = Unit
    }

    @Before
    fun start() {
        env = TestBackend().start()
        // Deal tags read the language when mapped.
        loadKoinModules(module { factory(named(ConfigKey.LanguageKey)) { "en-GB" } })
        driver = createDriver()
        store = EntitySyncStore(Database(driver))
        // The repository gets the same driver as the store, so both read and write one database.
        deals = DealRepository(env.client, APP_TOKEN, env.baseUrl, SqlDatabase(driver))
    }

    @After
    fun stop() {
        driver.close()
        env.stop()
    }

    private fun memorise(dealId: String, memorise: Boolean) = runBlocking {
        MemoriseEntityUseCase(store, Clock.System, dealId, Entity.EntityType.Deal, memorise).observe().last()
    }

    /**
     * Builds a new use case on every call, so each read reflects what is memorised at that moment.
     */
    private fun relatedDeals() = runBlocking {
        val useCase = GetDealDetailUseCase(deals, pois, store, settings)
        useCase.showError("deal-sneaker-20")
        useCase.setLoading(true)
        (useCase.observe().last() as Resource.Success).data.relatedDeals
    }

    @Test
    fun memorisedDealIsMarkedAmongTheRelatedDealsUntilForgotten() {
        // Memorising must succeed before the related deals are read, since the promoted mark is
        // taken from the store.
        assertTrue(memorise("deal-online-10", true) is Resource.Success)

        val related = relatedDeals()
        assertTrue(related.isNotEmpty())
        // Every related deal is a coupon, and the detail's own deal is never among them.
        assertTrue(related.all { it.type == Deal.DealKind.Coupon && it.id != "deal-sneaker-20" })
        // Exactly the memorised deal carries the promoted mark.
        assertEquals(listOf("deal-online-10"), related.filter { it.isPromoted }.map { it.id })

        // The result of forgetting is not checked here; the read that follows is what shows it
        // took effect.
        memorise("deal-online-10", false)
        assertTrue(relatedDeals().none { it.isPromoted })
    }
}
