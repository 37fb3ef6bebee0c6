/*
 * Buffers item-presented events and passes them to the tracker in batches. The first enqueue
 * starts a loop that wakes every flushInterval to track and clear the buffer. dequeueIfTransient
 * removes events for an id that are younger than maxAge, so they are never tracked. All access to
 * the list happens in coroutines launched on scope and holding the mutex.
 */
package tracking2

import analytics.event.EventItemPresented
import app.core.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import kotlin.time.Clock
import kotlin.time.Instant
import tracking.Tracker
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class ItemPresentedEventQueue(
    private val tracker: Tracker,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val maxAge: Duration = 2.seconds,
    private val flushInterval: Duration = 5.seconds,
) {
    private val events = mutableListOf<ItemPresentedEventWithTimestamp>()
    private val mutex = Mutex()
    private var pendingJob: Job? = null

    fun enqueue(value: EventItemPresented) {
        ensureRunning()
        // enqueue returns at once, and the timestamp is taken only when this coroutine runs.
        scope.launch {
            mutex.withLock {
                events += ItemPresentedEventWithTimestamp(value, Clock.System.now())
            }
        }
    }

    fun dequeueIfTransient(id: String) {
        // The time is read before launch, so age is measured at call time. With maxAge 2s, an
        // event stamped at t=0 and dequeued at t=1.5 is removed, while one dequeued at t=2.5 stays
        // and is tracked.
        val now = Clock.System.now()
        scope.launch {
            mutex.withLock {
                events.removeAll { it.event.id == id && now - it.timestamp < maxAge }
            }
        }
    }

    private fun ensureRunning() {
        if (pendingJob != null) return
        pendingJob = scope.launch {
            while (isActive) {
                delay(flushInterval)
                flushEvents()
            }
            pendingJob = null
        }
    }

    private suspend fun flushEvents() {
        mutex.withLock {
            for (eventWithTimestamp in events) {
                AppLogger.info { eventWithTimestamp.describeEvent() }
                tracker.trackEvent(eventWithTimestamp.event)
                // The mutex stays held across yield, so enqueue and dequeue wait until the buffer
                // is cleared.
                yield()
            }
            events.clear()
        }
    }

    private fun ItemPresentedEventWithTimestamp.describeEvent(): String =
        "TrackingRepository: Log event: ${event.name} with params ${event.params} and target ${event.targets}"

    private data class ItemPresentedEventWithTimestamp(val event: EventItemPresented, val timestamp: Instant)
}
