/*
 * Converts a point-of-interest link into the analytics link type for the same kind of link, one
 * case per link subtype.
 */
package app.poi

import analytics.event.EventPoiLinkSelected.PoiLinkType
import app.poi2.PoiLink

fun toActionType(poiLink: PoiLink): PoiLinkType {
    return poiLink.mapToActionType()
}

/**
 * The when is an expression with no else branch, so it compiles only while every PoiLink subtype
 * is covered.
 */
private fun PoiLink.mapToActionType(): PoiLinkType {
    return when (this) {
        is PoiLink.Contact -> PoiLinkType.Contact
        is PoiLink.Map -> PoiLinkType.Map
        is PoiLink.Menu -> PoiLinkType.Menu
        is PoiLink.Reservation -> PoiLinkType.Reservation
        is PoiLink.Route -> PoiLinkType.Route
        is PoiLink.Phone -> PoiLinkType.Phone
        is PoiLink.WhatsApp -> PoiLinkType.WhatsApp
    }
}
