package domain

import app.analytics4.TrackingEvent
import tracking.Tracker
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/**
 * Decides when the app asks for a store review (implemented by review.ReviewRepository).
 */
interface ReviewGate {
    suspend fun onScreen(screen: Tracker.Screen)
    suspend fun onEvent(event: TrackingEvent)
    suspend fun handleTrigger(reviewTrigger: ReviewTrigger)
    suspend fun resetReviewTrigger(trigger: ReviewTrigger)
    suspend fun markReviewRequested()

    /**
     * A trigger makes the review eligible once it was recorded [threshold] times within [window].
     */
    enum class ReviewTrigger(private val threshold: Long, private val window: Duration) {
        ItemRedeemed(3, 30.days),
        DirectionsFinished(3, 30.days),
        PelteNorTransaction(2, 30.days);

        fun threshold(): Long = threshold
        fun window(): Duration = window
    }
}
