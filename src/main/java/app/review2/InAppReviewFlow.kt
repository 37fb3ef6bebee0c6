/*
 * Runs the Play in-app review in two asynchronous steps: first request a ReviewInfo, then launch
 * the review flow with it from the given activity. A failure at either step is sent to the tracker
 * as a ReviewInfoError. When the first step fails with a ReviewException, its error code is
 * included. A successful review produces no event.
 */
package app.review2

import androidx.activity.ComponentActivity
import app.core.AppLogger
import app.di.ModuleSource
import app.errors.ReviewInfoError
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.core.component.get
import tracking.Tracker

object InAppReviewFlow : ModuleSource {

    fun requestReview(activity: ComponentActivity) {
        // Resolved once through get before any async work, then passed into both callbacks.
        val eventTracker = get<Tracker>()
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { onReviewFlowRequested(reviewManager, activity, eventTracker, it) }
    }

    private fun onReviewFlowRequested(
        reviewManager: ReviewManager, activity: ComponentActivity, eventTracker: Tracker, request: Task<*>
    ) {
        if (request.isSuccessful) {
            // The cast holds because this task comes from requestReviewFlow, whose result is a
            // ReviewInfo.
            val reviewInfo = request.result as ReviewInfo
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { onReviewFlowLaunched(activity, eventTracker, it) }
        } else {
            val reviewErrorCode: Int =
                (request.exception as? ReviewException)?.errorCode ?: 0
            AppLogger.warn { reviewErrorMessage(reviewErrorCode) }
            eventTracker.trackProviderEvent(ReviewInfoError(reviewErrorCode))
        }
    }

    private fun onReviewFlowLaunched(activity: ComponentActivity, eventTracker: Tracker, result: Task<*>) {
        if (!result.isSuccessful) {
            // A launch failure always reports code 0 plus the exception message, which may be
            // null.
            eventTracker.trackProviderEvent(ReviewInfoError(errorCode = 0, message = result.exception?.message))
        }
    }

    private fun reviewErrorMessage(reviewErrorCode: Int): String {
        return "Could not get Review Info. ReviewErrorCode $reviewErrorCode"
    }
}
