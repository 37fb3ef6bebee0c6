/*
 * Builds a Firebase-only "item_selected" event for a WhatsApp link, and its companion factory
 * checks a uri so that the event is created only for wa.me links.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent.TrackingProvider
import app.tracking.model2.Origin
import tracking.Tracker.Screen

/**
 * ITEM_ID carries externalId rather than the uri, and a null screen is sent as an empty
 * SCREEN_NAME.
 */
data class EventWhatsAppLinkSelected(
    private val externalId: String,
    private val origin: Origin,
    private val screenName: Screen?
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "WhatsAppLink",
        "ITEM_ID" to externalId,
        "ORIGIN" to origin.name,
        "SCREEN_NAME" to screenName?.name.orEmpty(),
    )
) {
    companion object WhatsAppLinkFactory {

        /**
         * Returns null for any other link, so callers can pass every uri and track only WhatsApp
         * ones.
         */
        fun create(uri: String, externalId: String, origin: Origin, screenName: Screen?): EventWhatsAppLinkSelected? {
            val urlIsWALink = uri.contains("//wa.me/")
            return if (urlIsWALink) EventWhatsAppLinkSelected(externalId, origin, screenName) else null
        }
    }
}
