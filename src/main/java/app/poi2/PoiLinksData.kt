/*
 * A list item holds the links for a place. Each link is a PoiLink variant with an icon id and an
 * optional label id. Contact, Map, Phone and Route set fixed label ids. Menu, Reservation and
 * WhatsApp give no label and supply a title string through TitledLink instead.
 */
package app.poi2

import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class PoiLinksData(
    override val key: Any,
    override val contentType: Any?,
    val links: List<PoiLink>,
) : PoiListItem

/**
 * The label defaults to null, and only the TitledLink variants leave it unset.
 */
sealed class PoiLink(val icon: Int, val label: Int? = null) {
    data class Contact(val email: String) : PoiLink(
        icon = DrawableIds.iconEmail,
        label = StringIds.labelContact,
    )

    sealed interface TitledLink {
        val title: String
    }

    data class Menu(val uri: String, override val title: String) :
        PoiLink(DrawableIds.iconMenu), TitledLink

    data object Map :
        PoiLink(
            icon = DrawableIds.iconMap,
            label = StringIds.labelMap,
        )

    data class Phone(val phoneNumber: String) : PoiLink(
        icon = DrawableIds.iconPhone,
        label = StringIds.labelPhone,
    )

    data class Reservation(val uri: String, override val title: String) :
        PoiLink(DrawableIds.iconReservation), TitledLink

    /**
     * Holds coordinates rather than a URI.
     */
    data class Route(val latitude: Double, val longitude: Double) : PoiLink(
        icon = DrawableIds.iconRoute,
        label = StringIds.labelRoute,
    )

    data class WhatsApp(val uri: String, override val title: String) :
        PoiLink(DrawableIds.iconWhatsApp), TitledLink
}
