/*
 * Serves as the app-wide Tracker, sending every call to the injected Emarsys tracker at once.
 * Provider events and screens also start a coroutine on the main dispatcher that passes them to
 * the Firebase tracker and then to the review gate. All three dependencies are injected lazily on
 * first use, so the dependency container must be running before any call.
 */
package tracking

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.di.ModuleSource
import app.tracking.AnalyticsTracker
import domain.ReviewGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.inject

object Tracking : Tracker, ModuleSource {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later events still reach
     * Firebase.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val emarsysTracker: AnalyticsTracker by inject()
    private val firebaseTracker: tracking.Tracker by inject<analytics.FirebaseTracker>()
    private val reviewGate: ReviewGate by inject()

    override fun trackEvent(event: EventItemPresented) {
        emarsysTracker.trackEvent(event)
    }

    override fun trackProviderEvent(event: TrackingEvent) {
        // Emarsys receives every provider event here whatever its targets, unlike in
        // CompositeTracker.
        emarsysTracker.trackProviderEvent(event)
        scope.launch {
            firebaseTracker.trackProviderEvent(event)
            // Runs only after the Firebase call returns, so an exception there also skips the
            // review gate for this event.
            reviewGate.onEvent(event)
        }
    }

    override fun startSession() {
        emarsysTracker.startSession()
    }

    override fun endSession() {
        emarsysTracker.endSession()
    }

    override fun trackScreen(screen: Tracker.Screen) {
        emarsysTracker.trackScreen(screen)
        scope.launch {
            firebaseTracker.trackScreen(screen)
            reviewGate.onScreen(screen)
        }
    }

    override fun setUserId(id: String) {
        emarsysTracker.setUserId(id)
    }

    override fun setUserProperty(userProperty: EventParameter) {
        emarsysTracker.setUserProperty(userProperty)
    }
}
