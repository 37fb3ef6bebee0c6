/*
 * Reports a POI detail accordion being opened as an item_selected event sent only to Firebase,
 * with the accordion kind as the item id and the POI id as the location.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.tracking.model2.Origin
import tracking.Tracker.Screen

data class EventPoiDetailAccordionSelected(
    private val poiId: String,
    private val accordionType: AccordionType,
    private val origin: Origin,
    private val screenName: Screen?
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "AccordionItem",
        "ITEM_ID" to accordionType.name,
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to screenName?.name.orEmpty(),
        "LOCATION_ID" to poiId
    )
) {
    /**
     * Entry names are sent verbatim as ITEM_ID, so renaming one changes the reported value.
     */
    enum class AccordionType {
        OpeningHours,
        Assortment
    }
}
