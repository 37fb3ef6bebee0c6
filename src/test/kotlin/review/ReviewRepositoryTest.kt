/*
 * Tests ReviewRepository's rule for asking for an app review, which it announces as
 * RequestReviewEvent on EventBus. The first two tests call handleTrigger and onScreen directly on
 * a new database and in-memory store, checking the event and the stored trigger count. The third
 * starts the app and feeds the rule through its Tracker. Koin is stopped after every test.
 */
package review

import androidx.test.core.app.ApplicationProvider
import app.core.EventBus
import app.core.appContext
import app.database.SqlDatabase
import app.database.createDriver
import domain.ReviewGate.ReviewTrigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import analytics.directions.DirectionsFinishEvent
import com.velrolio.App
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Test
import co.touchlab.kermit.CommonWriter
import co.touchlab.kermit.LogWriter
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.Tracker
import app.testing.AppDriver
import app.testing.MemoryKeyValueStore

/** The review request rule: a trigger's threshold, then a tracked screen kept for 3 seconds; the app's tracker feeds it. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ReviewRepositoryTest {

    @Test
    fun reviewIsRequestedOnlyOnceTheThresholdIsReached() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        val repository = ReviewRepository(SqlDatabase(createDriver()), MemoryKeyValueStore())
        // The listener runs on Default and is started before any trigger. It gives up after 10 s
        // with null, so a missing event doesn't hang the test; yield gives it a chance to begin
        // collecting first.
        val event = async(Dispatchers.Default) { withTimeoutOrNull(10_000) { EventBus.eventFlow.first { it == EventBus.Event.RequestReviewEvent } } }
        yield()

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        // One trigger is below this trigger's threshold, so the screen brings no request.
        assertEquals(false, event.isCompleted)

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        // The second trigger reaches the threshold, and the next tracked screen emits the event.
        assertEquals(EventBus.Event.RequestReviewEvent, event.await())
    }

    @Test
    fun aTriggerCountsOnlyOnceFourteenWholeDaysHavePassedSinceTheLastRequest() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        startKoin { modules(module { single<LogWriter> { CommonWriter() } }) }
        val store = MemoryKeyValueStore()
        val repository = ReviewRepository(SqlDatabase(createDriver()), store)
        val day = 86_400_000L

        // 14 days and 12 hours since the last request is not enough to record the trigger; 15 days
        // is.
        store.put("reviewRequestedTimeStamp", System.currentTimeMillis() - 14 * day - day / 2)
        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        store.put("reviewRequestedTimeStamp", System.currentTimeMillis() - 15 * day)
        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)

        // Only the second trigger was recorded.
        assertEquals(1L, repository.db.reviewTriggersDao.getCount(ReviewTrigger.PelteNorTransaction.name))
    }

    @Test
    @Config(application = App::class)
    fun theAppsTrackerHandsFinishedDirectionsAndScreensToTheReviewRules() {
        val requested = CompletableDeferred<EventBus.Event>()
        // Collects from before any tracking, and the deferred completes when the request arrives.
        GlobalScope.launch(Dispatchers.Default) { requested.complete(EventBus.eventFlow.first { it == EventBus.Event.RequestReviewEvent }) }
        val tracker = GlobalContext.get().get<Tracker>()

        // Tracking is a process-wide object that keeps the review rules it first resolved, so only the
        // request it leads to is checked here.
        repeat(3) { tracker.trackProviderEvent(DirectionsFinishEvent("poi-beanery")) }
        AppDriver.idle(10)
        tracker.trackScreen(Tracker.Screen.MapScreen)
        AppDriver.idleUntil { requested.isCompleted }
        assertTrue(requested.isCompleted)
    }

    @After
    fun stopLogging() = stopKoin()
}
