/*
 * Converts a network POI response into the app's Poi model. Each extension function copies one
 * nested network type field by field into its PoiInfo counterpart, and toProduct combines them.
 * Along the way it keeps nullable sub-objects null, renames description to information and liked
 * to isLiked, and builds a display address string. Enum fields are matched by constant name, so a
 * network name with no app-side match throws during mapping.
 */
package app.tracking.mapper

import app.pois.NetworkPoi
import app.poi3.Poi
import app.poi3.PoiInfo
import app.tracking.mapper.ItemMapper.toItem
import openinghours.mapper.OpeningHoursMapper

/**
 * Nullable nested network objects stay null in Poi; footnotes and images are mapped without null
 * checks.
 */
internal object ContentMapper {

    /**
     * Copies the address fields one to one into PoiInfo.Address.
     */
    fun NetworkPoi.Address.toPriceInfo() =
        PoiInfo.Address(
            id = id,
            city = city,
            street = street,
            streetnumber = streetnumber,
            zipCode = zipCode,
        )


    /**
     * Looks up the app enum constant with the same name; if none exists, the !! throws
     * NullPointerException.
     */
    fun NetworkPoi.PoiType.toProductType() = PoiInfo.PoiType.values().find { it.name == this.name }!!

    fun NetworkPoi.Contact.toImageInfo() = PoiInfo.Contact(
        email = email,
        phoneNumber = phoneNumber
    )

    /**
     * valueOf throws IllegalArgumentException when the network link type has no ExternalLinkType
     * with the same name.
     */
    fun NetworkPoi.ExternalLink.toSizeOption() = PoiInfo.ExternalLink(
        href = href,
        title = title,
        type = PoiInfo.ExternalLinkType.valueOf(this.type.name)
    )

    fun NetworkPoi.Footnote.toColorOption() = PoiInfo.Footnote(
        text = text
    )

    fun NetworkPoi.Image.toBadge() = PoiInfo.Image(
        url = url
    )

    fun NetworkPoi.Location.toLabelInfo() = PoiInfo.Location(
        lat = lat,
        lon = lon
    )

    fun NetworkPoi.Logo.toRangeInfo() = PoiInfo.Logo(
        url = url,
        height = height,
        width = width
    )


    /**
     * Maps a [NetworkPoi] to a [Poi].
     */
    fun toProduct(networkPoi: NetworkPoi) = with(networkPoi) {
        Poi(
            id = id,
            address = address?.toPriceInfo(),
            contact = contact?.toImageInfo(),
            pelteNorEnabled = pelteNorEnabled,
            brandIds = brandIds,
            externalLinks = externalLinks?.map { it.toSizeOption() },
            highlightOnMap = highlightOnMap,
            footnotes = footnotes.map { it.toColorOption() },
            openingHours = openingHours?.let { OpeningHoursMapper.toOpeningHours(it) },
            location = location?.toLabelInfo(),
            name = name,
            relatedPoiIds = relatedPoiIds,
            filterItemIds = filterItemIds,
            subline = subline,
            information = description,
            type = type.toProductType(),
            boostFactor = boostFactor,
            logo = logo?.toRangeInfo(),
            logoSmall = logoSmall?.toRangeInfo(),
            images = images.map { it.toBadge() },
            displayedLocation = address?.let { address ->
                buildString {
                    // The street comes first, then a space and the number only when a number is
                    // present. For example, street "Main" with number 5 gives "Main 5", and a null
                    // number gives "Main". A null address gives an empty string through the elvis
                    // operator.
                    append(address.street)
                    if (address.streetnumber != null) {
                        append(" ${address.streetnumber}")
                    }
                }
            } ?: "",
            liveUtilization = liveUtilization?.toItem(),
            isLiked = liked,
            visible = visible
        )
    }
}
