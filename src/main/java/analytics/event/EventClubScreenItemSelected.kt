/*
 * Reports selection of a club screen list entry as a Firebase-only item_selected event.
 * SCREEN_NAME is always ClubScreen rather than a value passed in.
 */
package analytics.event

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent
import tracking.Tracker

data class EventClubScreenItemSelected(private val item: ClubScreenItem) : AbstractTrackingEvent(
    name = "item_selected",
    targets = setOf(TrackingEvent.TrackingProvider.Firebase),
    params = mapOf(
        "CONTENT_TYPE" to "ListItem",
        "ITEM_ID" to item.name,
        "SCREEN_NAME" to Tracker.Screen.ClubScreen.name
    )
) {

    /**
     * Each constant's name becomes ITEM_ID, so a rename changes what analytics receives.
     */
    enum class ClubScreenItem {
        Peltenor,
        AddBrivaRo,
        AddQuariDex,
        Rewards,
        Status,
        BrabeNix,
        MyAccount,
        Settings,
        Legal
    }
}
