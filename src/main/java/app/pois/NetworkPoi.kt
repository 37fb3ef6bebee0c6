/*
 * Describes a point of interest as an immutable, serializable tree: a NetworkPoi holds its nested
 * address, contact, links, footnotes, location, logos and images, plus a type and opening hours
 * from another package, so one decode builds the whole object graph.
 */
package app.pois

import kotlinx.serialization.Serializable
import openinghours.model.NetworkOpeningHours

/**
 * When decoding, a missing liked falls back to false and a missing visible to true.
 */
@Serializable
data class NetworkPoi(
    val id: String,
    val address: Address?,
    val contact: Contact?,
    val pelteNorEnabled: Boolean,
    val brandIds: List<String>,
    val externalLinks: List<ExternalLink>?,
    val highlightOnMap: Boolean,
    val footnotes: List<Footnote>,
    val openingHours: NetworkOpeningHours?,
    val location: Location?,
    val name: String,
    val relatedPoiIds: List<String>,
    val filterItemIds: List<String>,
    val subline: String?,
    val description: String?,
    val type: PoiType,
    val boostFactor: Int,
    val logo: Logo?,
    val logoSmall: Logo?,
    val images: List<Image>,
    val liveUtilization: NetworkLiveUtilization?,
    val liked: Boolean = false,
    val visible: Boolean = true,
    val entranceLocations: List<Location>
) {
    @Serializable
    data class Address(
        val id: String,
        val city: String,
        val street: String,
        val streetnumber: String?,
        val zipCode: String

    )

    @Serializable
    data class Contact(
        val email: String?,
        val phoneNumber: String?
    )

    @Serializable
    data class ExternalLink(
        val href: String,
        val title: String,
        val type: ExternalLinkType
    )

    /**
     * Constants are encoded and matched by their declared names, so renaming one changes the text
     * it expects.
     */
    @Serializable
    enum class ExternalLinkType {
        WhatsAppCatalog, Menu, Reservation
    }

    @Serializable
    data class Footnote(
        val text: String
    )

    /**
     * Coordinates are plain doubles with no range check here.
     */
    @Serializable
    data class Location(
        val lat: Double,
        val lon: Double
    )

    /**
     * Height and width are taken as given and are not checked against the image at url.
     */
    @Serializable
    data class Logo(
        val url: String,
        val height: Int,
        val width: Int,
    )

    /**
     * As with ExternalLinkType, each name is its serialized form, and an unknown name fails
     * decoding because type has no default.
     */
    @Serializable
    enum class PoiType {
        Atm,
        ChargingStation,
        KidsCamp,
        Lockers,
        VelrolioStop,
        Parking,
        PrayerRoom,
        Restaurants,
        Restroom,
        Sanitizer,
        Servicepoint,
        ShoppingStop,
        SquatToilet,
        Store,
        TaxiStand,
        TrainStop,
        MaskDistribution,
        Hotel,
        Museum,
        Lounge,
        Attraction,
        TaxFree,
        Playground,

    }

    @Serializable
    data class Image(
        val url: String
    )
}
