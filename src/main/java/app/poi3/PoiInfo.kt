/*
 * Declares the shared poi contract of id, name, type, location and small logo, plus the value
 * types Poi builds on.
 */
package app.poi3

interface PoiInfo {
    val id: String
    val name: String
    val type: PoiType
    val location: Location?
    val logoSmall: Logo?

    data class Location(val lat: Double, val lon: Double)
    /**
     * Height and width are plain integers, and nothing here enforces a unit or range on them.
     */
    data class Logo(val url: String, val height: Int, val width: Int)
    data class Image(val url: String)
    data class Footnote(val text: String)
    /**
     * Both fields are nullable, so a contact may carry neither an email nor a phone number.
     */
    data class Contact(val email: String?, val phoneNumber: String?)
    data class Address(
        val id: String,
        val city: String,
        val street: String,
        val streetnumber: String?,
        val zipCode: String
    )

    /**
     * Only Store sets likeable to true, and every other type keeps the default false.
     */
    enum class PoiType(
        val likeable: Boolean = false
    ){
        Sanitizer,
        MaskDistribution,
        VelrolioStop,
        Restroom,
        ShoppingStop,
        SquatToilet,
        TaxiStand,
        TrainStop,
        Store(likeable = true),
        Restaurants,
        Parking,
        Servicepoint,
        KidsCamp,
        ChargingStation,
        Lockers,
        Atm,
        PrayerRoom,
        Hotel,
        Museum,
        Lounge,
        Attraction,
        TaxFree,
        Playground
    }
    data class ExternalLink(
        val href: String,
        val title: String,
        val type: ExternalLinkType
    )

    enum class ExternalLinkType {
        WhatsAppCatalog,
        Menu,
        Reservation
    }
}
