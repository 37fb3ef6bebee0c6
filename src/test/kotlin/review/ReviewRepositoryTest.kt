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
import org.junit.Test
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
        val event = async(Dispatchers.Default) { withTimeoutOrNull(10_000) { EventBus.eventFlow.first() } }
        yield()

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        assertEquals(false, event.isCompleted)

        repository.handleTrigger(ReviewTrigger.PelteNorTransaction)
        repository.onScreen(Tracker.Screen.DashboardScreen)
        assertEquals(EventBus.Event.RequestReviewEvent, event.await())
    }
}
