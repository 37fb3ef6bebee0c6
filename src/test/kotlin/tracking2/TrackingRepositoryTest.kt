/*
 * Checks that events meant for the backend are queued in the EventQueue table and stay there when
 * an upload fails. Each test starts a TestBackend, signs a user in, binds a settings repository
 * with analytics on, and opens the database on its own driver. It then tracks one event, waits
 * until the queue row is marked dispatched, clears that mark with resetStale and flushes again.
 * The queued helper reads the table with raw SQL through the same driver.
 */
package tracking2

import account.UserSettingsRepository
import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.database.Database
import app.database.SqlDatabase
import app.database.createDriver
import app.http.APP_TOKEN
import app.http.TestBackend
import app.user.model.StoreUserSettings
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.backend.Access
import stubs.backend.fail
import tracking.Tracker

/** The backend event upload through the app's HttpClient and database, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TrackingRepositoryTest {
    private lateinit var env: TestBackend
    private lateinit var driver: SqlDriver
    private lateinit var database: SqlDatabase

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
        // Binds AnalyticsOn in Koin, so whatever resolves UserSettingsRepository there sees
        // analytics enabled.
        loadKoinModules(module { single<UserSettingsRepository> { AnalyticsOn } })
        // The driver is kept so that queued() and Database(driver) reach the same tables that the
        // repository writes.
        driver = createDriver()
        database = SqlDatabase(driver)
    }

    @After
    fun stop() = env.stop()

    @Test
    fun eventsKeptWhileTheBackendCannotBeReachedAreSentLater() = runBlocking {
        // Nothing listens on port 9.
        TrackingRepository(env.client, APP_TOKEN, "http://127.0.0.1:9", database, NoTracker).trackProviderEvent(PoiOpened)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s until the row is marked dispatched; the 300 ms after
        // that let the failing attempt against port 9 end before the count.
        while (queued(dispatched = true) == 0L && System.currentTimeMillis() < deadline) Thread.sleep(50)
        Thread.sleep(300)
        // One row, still marked dispatched: the failed send left it in the queue rather than
        // deleting it.
        assertEquals(1L, queued(dispatched = true))

        // As if the 15-minute dispatch lease had run out.
        Database(driver).eventQueries.resetStale(Long.MAX_VALUE)
        TrackingRepository(env.client, APP_TOKEN, env.baseUrl, database, NoTracker).flushEvents()
        val sent = env.backend.events().single()
        assertEquals("poi_opened", sent["name"]!!.jsonPrimitive.content)
        assertEquals(0L, queued(dispatched = true) + queued(dispatched = false))
    }

    @Test
    fun aClientOrServerErrorKeepsTheQueuedEventsForALaterUpload() = runBlocking {
        var status = 400
        env.backend.serve("POST", "/v1_1/public/user/events", Access.User) { fail(status, "Rejected") }
        val repository = TrackingRepository(env.client, APP_TOKEN, env.baseUrl, database, NoTracker)
        repository.trackProviderEvent(PoiOpened)
        val deadline = System.currentTimeMillis() + 10_000
        while (env.backend.requestsTo("/user/events").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        Thread.sleep(300)
        assertEquals(1L, queued(dispatched = true))

        status = 503
        Database(driver).eventQueries.resetStale(Long.MAX_VALUE)
        repository.flushEvents()
        // Two requests, the 400 and then the 503, and the row is still queued afterwards: both a
        // client error and a server error keep the event.
        assertEquals(2, env.backend.requestsTo("/user/events").size)
        assertEquals(1L, queued(dispatched = true) + queued(dispatched = false))
    }

    /**
     * dispatchDate above 0 counts rows taken by an upload, equal to 0 those still waiting;
     * COUNT(*) always returns one row, so the mapper reads it after a single next().
     */
    private fun queued(dispatched: Boolean): Long = driver.executeQuery(null,
        "SELECT COUNT(*) FROM EventQueue WHERE dispatchDate ${if (dispatched) ">" else "="} 0",
        { c -> c.next(); QueryResult.Value(c.getLong(0)!!) }, 0).value

    /**
     * Targets only the Backend provider, so the event is the kind that goes into this queue.
     */
    private object PoiOpened : TrackingEvent {
        override val name = "poi_opened"
        override val targets = setOf(TrackingEvent.TrackingProvider.Backend)
        override val params = mapOf<String, Any?>("poiId" to "poi-1")
    }

    private object AnalyticsOn : UserSettingsRepository {
        override suspend fun getUserSettings() = StoreUserSettings(appAnalyticsEnabled = true, locationUsageConsent = "Undefined",
            onSiteStatus = "Undefined", pendingPromoCode = null, pushNotificationUsageConsent = "Undefined", autoDetectionActivated = true)
        override suspend fun updateUserSettings(userSettings: StoreUserSettings) = Unit
    }

    private object NoTracker : Tracker {
        override fun trackEvent(event: EventItemPresented) = Unit
        override fun trackProviderEvent(event: TrackingEvent) = Unit
        override fun startSession() = Unit
        override fun endSession() = Unit
        override fun trackScreen(screen: Tracker.Screen) = Unit
        override fun setUserId(id: String) = Unit
        override fun setUserProperty(userProperty: EventParameter) = Unit
    }
}
