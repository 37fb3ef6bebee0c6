/*
 * Implements ItemPresentedTracker on top of a Tracker. Each track method builds an
 * EventItemPresented tagged with ContentType Poi, Teaser or Deal and passes it to trackEvent. Each
 * untrack method passes its single string argument to the tracker's setUserId and sends no event.
 */
package app.navigation.locals

import analytics.event.ContentType
import analytics.event.EventItemPresented
import app.deals4.Deal
import app.poi3.PoiInfo
import app.tracking.model2.Origin
import tracking.Tracker

internal class TrackingItemPresentedTracker(private val tracker: Tracker) : ItemPresentedTracker {
    override fun trackPoi(id: String, title: String, type: PoiInfo.PoiType, origin: Origin) {
        tracker.trackEvent(EventItemPresented(ContentType.Poi, id, title, type, origin))
    }

    /**
     * Teasers carry no id or type, so only the title and origin go into the event.
     */
    override fun trackTeaser(title: String, origin: Origin) {
        tracker.trackEvent(EventItemPresented(ContentType.Teaser, title, origin))
    }

    override fun untrackTitle(title: String) {
        tracker.setUserId(title)
    }

    override fun untrackId(id: String) {
        tracker.setUserId(id)
    }

    override fun trackDeal(externalId: String, title: String, type: Deal.DealKind, origin: Origin) {
        tracker.trackEvent(EventItemPresented(ContentType.Deal, externalId, title, type, origin))
    }

    override fun untrackExternalId(externalId: String) {
        tracker.setUserId(externalId)
    }
}
