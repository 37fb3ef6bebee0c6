/*
 * Serves as the base of the filter tracking events, each of which turns a user's selection into
 * one "filter" event with four string params. Because the class is sealed, its subclasses are a
 * closed set.
 */
package app.analytics6

import app.analytics4.AbstractTrackingEvent
import tracking.Tracker

/**
 * A missing second category is sent as an empty string, so every event carries all four keys.
 */
sealed class FilterEvent(
    itemCategory: FilterType,
    itemCategory2: String? = null,
    itemId: String,
    screenName: Tracker.Screen,

    ) : AbstractTrackingEvent(
    "filter",
    params = mapOf(
        "ITEM_CATEGORY" to itemCategory.name,
        "ITEM_CATEGORY2" to (itemCategory2 ?: ""),
        "ITEM_ID" to itemId,
        "SCREEN_NAME" to screenName.name,
    )
) {
    /**
     * Its enum names become the ITEM_CATEGORY values.
     */
    enum class FilterType {
        PoiType, PoiFavorites, DealFavorites, FilterItem, Validity, RedeemChannel, DealType, Poi, Tag
    }
}
