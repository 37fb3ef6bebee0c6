// A stand-in for the app's backend, written for this project, not the real service: its own small data set.
package stubs.backend

import java.time.LocalDate

const val HOUR = 3_600_000L
const val DAY = 24 * HOUR

class SeedUser(val email: String, val firstName: String, val lastName: String, val salutation: String?,
               val country: String, val birthdate: String, val points: Int, val accountId: String)

class SeedDeal(val id: String, val type: String, val title: String, val subtitle: String?, val benefit: String?,
               val badge: String?, val from: Long?, val to: Long?, val tags: List<String>, val channels: List<String>,
               val poiIds: List<String>, val howTo: String, val termsOfUse: String? = null, val code: String? = null,
               val link: String? = null, val campaign: String? = null, val prefetch: Boolean = false,
               val info: String? = null, val restrictions: List<String> = emptyList()) {
    val externalId get() = "ext-$id"
}

/** A shopping-pass campaign: its promo code, validity and offers (offer id, type, value, POI id). */
class SeedCampaign(val code: String, val name: String, val from: Long?, val to: Long?, val offers: List<List<String>>)

class SeedPoi(val id: String, val type: String, val name: String, val subline: String?, val hours: Any?, val lat: Double,
              val lon: Double, val brandIds: List<String> = emptyList(), val filterItemIds: List<String> = emptyList(),
              val pelteNorEnabled: Boolean = false, val description: String? = null, val phone: String? = null,
              val links: List<List<String>> = emptyList(), val related: List<String> = emptyList(), val boost: Int = 0)

class SeedBenefitCode(val code: String, val items: List<Pair<String, String>>, val validTo: Long, val redeemed: Boolean)
class SeedLevel(val name: String, val requiredPoints: Int, val color: String, val benefits: List<String>)

class Seed(val baseUrl: () -> String) {
    fun image(name: String) = "${baseUrl()}/files/img/$name.png"
    private val now = System.currentTimeMillis()
    private val year = LocalDate.now().year

    private fun week(open: String, close: String, sunday: Boolean = false) = mapOf(
        "weekDayOpenings" to listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").map { d ->
            val closed = d == "Sun" && !sunday
            mapOf("openingTimes" to listOf(mapOf("openingTime" to open.takeUnless { closed }, "closingTime" to close.takeUnless { closed })),
                "weekDay" to d)
        },
        "specialDayOpenings" to emptyList<Any>())

    private fun special(from: String, to: String, name: String, open: String?, close: String?) = mapOf("startDate" to "$year-$from",
        "endDate" to "$year-$to", "name" to name, "openingTimes" to listOf(mapOf("openingTime" to open, "closingTime" to close)))

    /** The centre: Mon-Sat 10-20, closed on Sundays, short on Christmas Eve, closed at Christmas. */
    val centreHours = week("10:00", "20:00") + ("specialDayOpenings" to listOf(
        special("12-24", "12-24", "Christmas Eve", "10:00", "14:00"), special("12-25", "12-26", "Christmas", null, null)))

    val users = listOf(
        SeedUser("anna@example.com", "Anna", "Muster", "Mrs", "DE", "1990-04-12", 620, "acc-anna"),
        SeedUser("ben@example.com", "Ben", "Beispiel", "Mr", "AT", "1985-11-02", 0, "acc-ben"),
        // The developer menu's sign-in account (AppSettings.devLoginEmail / devLoginAccountId).
        SeedUser("dev@example.org", "Dev", "Tester", null, "DE", "1990-01-01", 0, "dev-account-1"))

    /** Current, coming, open-ended, online-only and expired coupons, a sale item and a shopping-pass deal. */
    val deals = listOf(
        SeedDeal("deal-sneaker-20", "Coupon", "20% on all sneakers", "At Nordstep", "20%", "Top Deal", now - 7 * DAY, now + 30 * DAY,
            listOf("Top Deal", "Fashion"), listOf("OnSite", "Online"), listOf("poi-nordstep"), "Show the code at the till.",
            "Regular prices only.", "SNEAK20", "https://shop.example.com/sneakers", prefetch = true, info = "<p>One per visit.</p>",
            restrictions = listOf("Not combinable")),
        SeedDeal("deal-coffee-cake", "Coupon", "Free coffee with any cake", "Beanery", "Free", null, now + 3 * DAY, now + 20 * DAY,
            listOf("Soon", "Food"), listOf("OnSite"), listOf("poi-beanery"), "Show the coupon when ordering."),
        SeedDeal("deal-headphones", "SaleItem", "Headphones 30% off", "SoundWave Pro 2", "79 EUR", "Sale", now - DAY, now + 10 * DAY,
            listOf("New", "Electronics"), listOf("OnSite"), listOf("poi-soundwave"), "Ask the staff.", prefetch = true, info = "While stocks last."),
        SeedDeal("deal-parking", "Coupon", "1 hour free parking", null, "1 h", null, null, null, listOf("Service"), listOf("OnSite"),
            listOf("parking:north"), "Scan the coupon at the pay station.", "Once per day."),
        SeedDeal("deal-online-10", "Coupon", "10 EUR off online", "From 50 EUR", "10 EUR", null, now - 2 * DAY, now + 60 * DAY,
            listOf("Online"), listOf("Online"), listOf("poi-nordstep"), "Enter the code at checkout.", null, "WEB10", "https://shop.example.com"),
        SeedDeal("deal-winter-sale", "Coupon", "Winter sale extra 15%", null, "15%", null, now - 40 * DAY, now - DAY, listOf("Fashion"),
            listOf("OnSite"), listOf("poi-nordstep"), "Show the code at the till.", null, "WINTER15"),
        SeedDeal("deal-pass-cafe", "BrivaRo", "Shopping pass: 10% at Beanery", "With your pass", "10%", null, null, null,
            listOf("Shopping pass"), listOf("OnSite"), listOf("poi-beanery"), "Activate your pass and show it at the till.",
            "One use per activation.", campaign = "PASS2026", restrictions = listOf("Only with an activated pass")))

    /** Promo codes: valid now, valid from in 5 days, expired. */
    val campaigns = listOf(
        SeedCampaign("PASS2026", "Spring shopping pass", now - DAY, now + 60 * DAY, listOf(listOf("offer-1", "DiscountPercent", "10", "poi-beanery"),
            listOf("offer-2", "DiscountEuro", "5", "poi-nordstep"), listOf("offer-3", "Freebie", "Tote bag", "poi-soundwave"))),
        SeedCampaign("PASSSOON", "Summer shopping pass", now + 5 * DAY, now + 90 * DAY, listOf(listOf("offer-4", "DiscountPercent", "15", "poi-nordstep"))),
        SeedCampaign("PASSOLD", "Winter shopping pass", now - 90 * DAY, now - 2 * DAY, listOf(listOf("offer-5", "Freebie", "Cocoa", "poi-beanery"))))

    val pois = listOf(
        SeedPoi("poi-nordstep", "Store", "Nordstep", "Sneakers and sportswear", centreHours, 48.5351, 9.2808, listOf("brand-nordstep"),
            listOf("fi-shoes", "fi-sportswear"), true, "<p>Sneakers for everyone.</p>", "+49 30 1234561",
            listOf(listOf("https://shop.example.com", "Catalogue", "WhatsAppCatalog")), listOf("poi-soundwave"), 5),
        SeedPoi("poi-soundwave", "Store", "SoundWave", "Electronics", centreHours, 48.5353, 9.2812, listOf("brand-soundwave"),
            listOf("fi-electronics"), true, boost = 2),
        SeedPoi("poi-beanery", "Restaurants", "Beanery", "Coffee and cake", week("08:00", "21:00", true), 48.5349, 9.2806,
            listOf("brand-beanery"), listOf("fi-cafe"), true, links = listOf(listOf("https://beanery.example.com/menu", "Menu", "Menu"),
                listOf("https://beanery.example.com/table", "Book a table", "Reservation"))),
        SeedPoi("poi-atm", "Atm", "Cash machine", "Ground floor", week("00:00", "23:59", true), 48.5350, 9.2807, filterItemIds = listOf("fi-services")),
        SeedPoi("poi-restroom", "Restroom", "Restrooms", "First floor", centreHours, 48.5352, 9.2809, filterItemIds = listOf("fi-services")),
        SeedPoi("parking:north", "Parking", "Car park North", "600 spaces", week("07:00", "23:00", true), 48.5360, 9.2797),
        SeedPoi("poi-lockers", "Lockers", "Lockers", "By the info desk", centreHours, 48.5354, 9.2810, filterItemIds = listOf("fi-services")),
        SeedPoi("poi-kidscamp", "KidsCamp", "Kids camp", "Ages 3-10", week("12:00", "18:00"), 48.5355, 9.2811, filterItemIds = listOf("fi-services")))

    val brands = listOf("brand-nordstep" to "Nordstep", "brand-soundwave" to "SoundWave", "brand-beanery" to "Beanery")

    private fun item(id: String, title: String, vararg children: Map<String, Any>) = mapOf("id" to id, "title" to title, "children" to children.toList())
    val filterItems = listOf(item("fi-fashion", "Fashion", item("fi-shoes", "Shoes"), item("fi-sportswear", "Sportswear")),
        item("fi-food", "Food and drink", item("fi-cafe", "Cafés")), item("fi-electronics", "Electronics"), item("fi-services", "Services"))

    /** id (the ids ContentPage.ContentPageType names), label, html. */
    val contentPages = listOf(
        Triple("imprint", "Imprint", "<h1>Imprint</h1><p>Example Centre GmbH, Berlin.</p>"),
        Triple("termsandconditions", "Privacy policy", "<h1>Privacy</h1><p>We keep as little as we can.</p>"),
        Triple("loyaltyDSE", "Club privacy policy", "<h1>Club privacy</h1><p>Points are kept for 24 months.</p>"),
        Triple("loyaltytermsandconditions", "Club terms", "<h1>Club terms</h1><p>One point per euro.</p>"),
        Triple("loyaltyBETREIBER", "Operator", "<h1>Operator</h1><p>Example Centre GmbH.</p>"),
        Triple("licenses", "Licences", null))

    val benefitCodes = listOf(
        SeedBenefitCode("OCM-COFFEE-1", listOf("Benefit" to "Free cappuccino", "Where" to "Beanery"), now + 30 * DAY, false),
        SeedBenefitCode("OCM-PARK-2", listOf("Benefit" to "3 hours free parking", "Where" to "Car park North"), now + 30 * DAY, false),
        SeedBenefitCode("OCM-USED-3", listOf("Benefit" to "Tote bag"), now + 30 * DAY, true),
        SeedBenefitCode("OCM-OLD-4", listOf("Benefit" to "Winter scarf"), now - DAY, false))

    /** Club levels: the level endpoint and the club level benefits (NetworkClubLevelBenefit) use them. */
    val levels = listOf(SeedLevel("Bronze", 0, "#CD7F32", listOf("Birthday surprise")),
        SeedLevel("Silver", 500, "#C0C0C0", listOf("Birthday surprise", "1 hour free parking weekly")),
        SeedLevel("Gold", 1500, "#FFD700", listOf("Birthday surprise", "Free parking", "Lounge access")))

    /** NetworkTeaser data (GET /v1_1/public/teasers). */
    val teasers = listOf(
        mapOf("image" to mapOf("url" to image("teaser-spring")), "title" to "Spring is here", "subtitle" to "New in every store",
            "tag" to "Fashion", "button" to mapOf("url" to "velrolio://dealhub", "text" to "See deals")),
        mapOf("image" to mapOf("url" to image("teaser-club")), "title" to "Join the club", "subtitle" to null, "tag" to null, "button" to null))

    /** The centre's services (app.services.ServiceItem names; GET /v1_1/public/services). */

    /** Map asset files: name, timestamp (LocalDateTime), importer version. */
    val mapAssets = listOf(Triple("venue.geojson", "2026-01-15T10:00:00", "3"), Triple("style.json", "2026-01-15T10:00:00", "3"))
}
