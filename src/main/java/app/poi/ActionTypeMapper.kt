package app.poi

import analytics.event.EventPoiLinkSelected.PoiLinkType
import app.poi2.PoiLinksData.PoiLink

fun toActionType(poiLink: PoiLink): PoiLinkType {
    return poiLink.mapToActionType()
}

/**
 * This when has no else branch. Adding a PoiLink subtype stops compilation until it is mapped
 * here.
 */
private fun PoiLink.mapToActionType(): PoiLinkType {
    return when (this) {
        is PoiLink.ContactLink -> PoiLinkType.Contact
        is PoiLink.MapLink -> PoiLinkType.Map
        is PoiLink.MenuLink -> PoiLinkType.Menu
        is PoiLink.ReservationLink -> PoiLinkType.Reservation
        is PoiLink.RouteLink -> PoiLinkType.Route
        is PoiLink.PhoneLink -> PoiLinkType.Phone
        is PoiLink.WhatsAppLink -> PoiLinkType.WhatsApp
    }
}
