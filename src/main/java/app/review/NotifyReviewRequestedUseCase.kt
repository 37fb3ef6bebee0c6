/*
 * Inside the flow built by createResultFlow, logs a review-requested tracking event and then marks
 * the review as requested through ReviewGate.
 */
package app.review

import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import domain.ReviewGate
import app.review.event.ReviewRequestedEvent
import kotlinx.coroutines.flow.Flow

class NotifyReviewRequestedUseCase(
    private val reviewRepository: ReviewGate,
    private val trackingRepository: EventTracker,
) : AbstractReviewUseCase() {
    override fun observe(): Flow<Resource<Unit>> = createResultFlow(null) {
        trackingRepository.trackProviderEvent(
            event = ReviewRequestedEvent(),
        )
        // Runs after the tracking call, so the event is sent first.
        reviewRepository.markReviewRequested()
    }
}
