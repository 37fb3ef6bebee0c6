/*
 * Reports a tap on a button card as an item_selected event sent only to Firebase, with the card's
 * constant name and the screen name as parameters.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent
import tracking.Tracker

data class EventButtonCardSelected(
    private val id: ButtonCardId,
    private val screen: Tracker.Screen
) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingEvent.TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "ButtonCard",
        "ITEM_ID" to id.name,
        "SCREEN_NAME" to screen.name
    )
) {
    /**
     * Each constant's name is sent as ITEM_ID, so renaming one changes the reported value.
     */
    enum class ButtonCardId { Peltenor, OnlineShop, OpeningHours }
}
