/*
 * Contract for reporting shown items: POIs, teasers and deals are tracked together with their
 * origin, and three untrack methods take a title, an id or an external id.
 */
package app.navigation.locals

import app.poi3.PoiInfo
import app.tracking.model2.Origin
import app.deals4.Deal

internal interface ItemPresentedTracker {
    fun trackPoi(id: String, title: String, type: PoiInfo.PoiType, origin: Origin)
    fun trackTeaser(title: String, origin: Origin)
    fun untrackTitle(title: String)
    fun untrackId(id: String)
    fun trackDeal(externalId: String, title: String, type: Deal.DealKind, origin: Origin)
    fun untrackExternalId(externalId: String)
}
