/*
 * Forwards only provider events to Emarsys as custom events, while the other tracker callbacks do
 * nothing. Each event name gets an environment prefix, its parameter values are turned into
 * strings, and errors reported back by Emarsys are logged as warnings.
 */
package analytics

import analytics.event.EventItemPresented
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.core.AppLogger
import app.core.Flavor
import app.core.getEnvironment
import app.tracking.AnalyticsTracker
import com.emarsys.Emarsys
import tracking.Tracker

internal class EmarsysTracker() : AnalyticsTracker {

    override fun startSession() {
    }

    override fun endSession() {
    }

    override fun trackScreen(screen: Tracker.Screen) {
    }

    override fun trackProviderEvent(event: TrackingEvent) {
        // The prefix keeps development and staging events apart from production ones, so an event
        // named purchase is sent as ocm_dev_purchase in development and as ocm_purchase in
        // production.
        val prefix = when (getEnvironment()) {
            Flavor.Development -> "ocm_dev"
            Flavor.Staging -> "ocm_stage"
            Flavor.Production -> "ocm"
        }

        Emarsys.trackCustomEvent(
            "${prefix}_${event.name}",
            event.params.mapValues { it.value.toString() }
        ) { e -> logError(event, e) }
    }

    /**
     * Only a non-null error produces a warning; a null value logs nothing.
     */
    private fun logError(event: TrackingEvent, e: Throwable?) {
        if (e != null) {
            AppLogger.warn(e, "EmarsysTracker") { trackErrorMessage(event) }
        }
    }

    private fun trackErrorMessage(event: TrackingEvent): String {
        return "Could not track emarsys event ${event.name}"
    }

    override fun trackEvent(event: EventItemPresented) {
    }

    override fun setUserId(id: String) {
    }

    override fun setUserProperty(userProperty: EventParameter) {
    }
}
