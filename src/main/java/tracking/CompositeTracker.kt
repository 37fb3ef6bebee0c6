/*
 * Sends each tracking call on to two trackers, always the Firebase one first and then the Emarsys
 * one, so an exception from the first stops the second. Provider events are the exception: each
 * tracker receives them only when the event lists its provider among its targets.
 */
package tracking

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent

class CompositeTracker(
    private val firebaseTracker: Tracker,
    private val emarsysTracker: Tracker,
) : Tracker {

    override fun trackEvent(event: EventItemPresented) {
        firebaseTracker.trackEvent(event)
        emarsysTracker.trackEvent(event)
    }

    /**
     * An event listing neither provider is dropped without notice, while one listing both goes to
     * both trackers in the same order as the other calls.
     */
    override fun trackProviderEvent(event: TrackingEvent) {
        if (event.targets.contains(TrackingEvent.TrackingProvider.Firebase)) {
            firebaseTracker.trackProviderEvent(event)
        }
        if (event.targets.contains(TrackingEvent.TrackingProvider.Emarsys)) {
            emarsysTracker.trackProviderEvent(event)
        }
    }

    override fun startSession() {
        firebaseTracker.startSession()
        emarsysTracker.startSession()
    }

    override fun endSession() {
        firebaseTracker.endSession()
        emarsysTracker.endSession()
    }

    override fun trackScreen(screen: Tracker.Screen) {
        firebaseTracker.trackScreen(screen)
        emarsysTracker.trackScreen(screen)
    }

    override fun setUserId(id: String) {
        firebaseTracker.setUserId(id)
        emarsysTracker.setUserId(id)
    }

    override fun setUserProperty(userProperty: EventParameter) {
        firebaseTracker.setUserProperty(userProperty)
        emarsysTracker.setUserProperty(userProperty)
    }
}
