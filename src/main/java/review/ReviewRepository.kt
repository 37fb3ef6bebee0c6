/*
 * Decides when to send a review request on the event bus. Tracking events and direct triggers both
 * go through handleReviewTrigger. If the timestamp written by markReviewRequested is older than
 * the interval, it prunes stale trigger rows, counts this trigger and sets an eligibility flag
 * once the count reaches the trigger's threshold. onScreen starts a three-second delayed request
 * only for a tracked screen while eligible, and any later onScreen call cancels it. The flag and
 * the pending job are shared state guarded by one mutex.
 */
package review

import domain.ReviewGate
import analytics.directions.DirectionsFinishEvent
import analytics.event.EventItemRedeemed
import app.analytics4.TrackingEvent
import app.core.AppLogger
import app.core.EventBus
import app.core.KeyValueStore
import app.database.StoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Clock
import kotlin.time.Instant
import tracking.Tracker

/**
 * Monitors review triggers and sends [EventBus.Event.RequestReviewEvent].
 *
 * The event is only sent when:
 * - *no* other review has been asked in the last [REVIEW_INTERVAL_DAYS] days when a trigger is handled, and
 * - the [ReviewGate.onEvent]/[ReviewGate.handleTrigger] method was called in a pre-defined time window, and
 * - the amount of calls in that window meets the pre-defined threshold, and
 * - [ReviewGate.onScreen] was called with a tracked screen and no other screen followed within 3 seconds.
 */
class ReviewRepository(
    val db: StoreDatabase,
    private val keyValueStore: KeyValueStore,
) : ReviewGate {

    /**
     * Written by handleReviewTrigger from the latest count, read by onScreen, and cleared when the
     * delayed request fires; it only changes under the mutex.
     */
    private var reviewEligible = false
    private var reviewJob: Job? = null
    private val mutex = Mutex()

    companion object {
        private const val REVIEW_KEY = "reviewRequestedTimeStamp"
        private const val REVIEW_INTERVAL_DAYS = 14L

        private val trackedScreens = setOf(
            Tracker.Screen.DashboardScreen,
            Tracker.Screen.DealsScreen,
            Tracker.Screen.MapDiscoveryScreen,
            Tracker.Screen.MapScreen,
            Tracker.Screen.ClubScreen,
            Tracker.Screen.OnlineShopScreen,
        )
    }

    override suspend fun onScreen(screen: Tracker.Screen) {
        mutex.withLock {
            // Cancelling before the check means any screen change, tracked or not, aborts a
            // pending request.
            reviewJob?.cancel()
            reviewJob = null

            if (screen in trackedScreens && reviewEligible) {
                reviewJob = SupervisorJob()
            }
        }

        // The launched coroutine's parent is reviewJob, not the scope's job, so coroutineScope
        // returns without waiting, and a later onScreen cancel stops the delay.
        reviewJob?.let {
            coroutineScope {
                launch(it) {
                    delay(3000)
                    // Clearing first means a later tracked screen cannot request again until a
                    // trigger reaches its threshold anew.
                    mutex.withLock { reviewEligible = false }
                    EventBus.sendEvent(EventBus.Event.RequestReviewEvent)
                }
            }
        }
    }

    override suspend fun onEvent(event: TrackingEvent) {
        val trigger: ReviewGate.ReviewTrigger? = when(event) {
            is EventItemRedeemed -> ReviewGate.ReviewTrigger.ItemRedeemed
            is DirectionsFinishEvent -> ReviewGate.ReviewTrigger.DirectionsFinished
            else -> null
        }

        if (trigger != null) {
            handleReviewTrigger(trigger)
        }
    }

    override suspend fun handleTrigger(reviewTrigger: ReviewGate.ReviewTrigger) {
        handleReviewTrigger(reviewTrigger)
    }

    private suspend fun handleReviewTrigger(trigger: ReviewGate.ReviewTrigger) {

        // A trigger inside the interval is not even counted, so its row does not grow.
        if (!isReviewDue()) {
            AppLogger.debug("ReviewRepository") {
                "Skipped sending RequestReviewEvent. 14 days have not passed yet."
            }
            return
        }

        val now = Clock.System.now()
        val ms = now.toEpochMilliseconds()
        val window = trigger.window()
        val begin = now.minus(window).toEpochMilliseconds()

        // On any database failure the count is 0, which makes the flag false.
        val reviewCount = withContext(Dispatchers.Default) {
            try {
                db.reviewTriggersDao.deleteOlderThan(begin)
                db.reviewTriggersDao.increment(trigger.name, ms)

                db.reviewTriggersDao.getCount(trigger.name)
            } catch (e: Throwable) {
                AppLogger.error(e, "ReviewRepository") {
                    "Failed to handle review trigger $trigger"
                }
                0L
            }
        }

        // The flag is overwritten, not OR-ed. With threshold 3, a third call inside the window
        // sets it true, while a below-threshold trigger clears eligibility set by another.
        mutex.withLock { reviewEligible = reviewCount >= trigger.threshold() }
    }

    override suspend fun resetReviewTrigger(trigger: ReviewGate.ReviewTrigger) {
        withContext(Dispatchers.Default) {
            try {
                db.reviewTriggersDao.deleteById(trigger.name)
            } catch (e: Throwable) {
                AppLogger.error(e, "ReviewRepository") {
                    "Failed to reset review trigger $trigger"
                }
            }
        }
    }

    override suspend fun markReviewRequested() {
        keyValueStore.put(REVIEW_KEY, Clock.System.now().toEpochMilliseconds())
    }

    /**
     * With no stored timestamp, let yields null and the result is due. After 10 days, 10 <= 14
     * gives true, so it is not due. After 15 days it is due.
     */
    private fun isReviewDue(): Boolean =
        keyValueStore.getLong(REVIEW_KEY)
            ?.let { ts ->
                (Clock.System.now() - Instant.fromEpochMilliseconds(ts)).inWholeDays <= REVIEW_INTERVAL_DAYS
            } != true


}
