/*
 * Models one contact or location link of a POI as a list entry. Each subtype sets its own icon and
 * label resource IDs through the sealed base constructor.
 */
package app.poi2

import app.core.ui.DrawableIds
import app.core.ui.StringIds

data class PoiMoreAboutLinkData(
    val link: MoreAboutLink,
    override val key: Any,
    override val contentType: Any? = "PoiMoreAboutLink"
) : PoiListItem

sealed class MoreAboutLink(
    val icon: Int,
    val label: Int
){
    data class Map(val street: String): MoreAboutLink(DrawableIds.mapIcon, StringIds.mapLabel)
    data class Phone(val phoneNumber: String): MoreAboutLink(DrawableIds.phoneIcon, StringIds.phoneLabel)
    /**
     * Only Route carries coordinates as well, and the view shows just its street.
     */
    data class Route(val street: String, val latitude: Double, val longitude: Double): MoreAboutLink(DrawableIds.routeIcon, StringIds.routeLabel)
    data class Email(val email: String): MoreAboutLink(DrawableIds.emailIcon, StringIds.emailLabel)
}
