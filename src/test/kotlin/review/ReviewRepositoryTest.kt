package review

import androidx.test.core.app.ApplicationProvider
import app.core.EventBus
import app.core.KeyValueStore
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

/** The review request rule: a trigger's threshold, then a tracked screen kept for 3 seconds. */
@RunWith(RobolectricTestRunner::class)
class ReviewRepositoryTest {

    private class MemoryStore : KeyValueStore {
        val values = mutableMapOf<String, Any?>()
        override fun <T> put(key: String, value: T) { values[key] = value }
        override fun putAll(values: Map<String, Any>) { this.values.putAll(values) }
        override fun getString(key: String) = values[key] as String?
        override fun getInt(key: String) = values[key] as Int?
        override fun getLong(key: String) = values[key] as Long?
        override fun getBoolean(key: String) = values[key] as Boolean?
        override fun get(key: String) = values[key]
    }

    @Test
    fun reviewIsRequestedOnlyOnceTheThresholdIsReached() = runBlocking {
        appContext = ApplicationProvider.getApplicationContext()
        val repository = ReviewRepository(SqlDatabase(createDriver()), MemoryStore())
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
