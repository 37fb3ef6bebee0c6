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
import app.testing.MemoryKeyValueStore

/** The review request rule: a trigger's threshold, then a tracked screen kept for 3 seconds. */
@RunWith(RobolectricTestRunner::class)
class ReviewRepositoryTest {

    @Test
    fun reviewIsRequestedOnlyOnceTheThresholdIsReached() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        val repository = ReviewRepository(SqlDatabase(createDriver()), MemoryKeyValueStore())
        val event = async(Dispatchers.Default) { withTimeoutOrNull(10_000) { EventBus.eventFlow.first { it == EventBus.Event.RequestReviewEvent } } }
        yield()

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        assertEquals(false, event.isCompleted)

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        assertEquals(EventBus.Event.RequestReviewEvent, event.await())
    }

    @Test
    fun aTriggerCountsOnlyOnceFourteenWholeDaysHavePassedSinceTheLastRequest() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        startKoin { modules(module { single<LogWriter> { CommonWriter() } }) }
        val store = MemoryKeyValueStore()
        val repository = ReviewRepository(SqlDatabase(createDriver()), store)
        val day = 86_400_000L

        store.put("reviewRequestedTimeStamp", System.currentTimeMillis() - 14 * day - day / 2)
        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        store.put("reviewRequestedTimeStamp", System.currentTimeMillis() - 15 * day)
        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)

        // Only the second trigger was recorded.
        assertEquals(1L, repository.db.reviewTriggersDao.getCount(ReviewTrigger.PelteNorTransaction.name))
    }

    @After
    fun stopLogging() = stopKoin()
}
