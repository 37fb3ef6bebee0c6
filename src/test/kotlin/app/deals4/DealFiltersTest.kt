/*
 * Tests the DealResponse filter and sort extensions on small hand-built responses. Deals and pois
 * are built with defaults, so each test sets only the fields its filter reads. Times are epoch
 * milliseconds for May 2024 in Europe/Berlin, built by at. ids reduces a result to its deal ids,
 * so both order and removals are checked.
 */
package app.deals4

import app.core.Resource
import app.poi3.Poi
import app.poi3.PoiInfo
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Test
import validity.Validity

class DealFiltersTest {

    private val berlin = TimeZone.of("Europe/Berlin")

    /**
     * For example, at(10, 12) is noon on 10 May 2024, Berlin time.
     */
    private fun at(day: Int, hour: Int) = LocalDateTime(2024, 5, day, hour, 0).toInstant(berlin).toEpochMilliseconds()

    private fun deal(
        id: String,
        type: Deal.DealKind = Deal.DealKind.Coupon,
        title: String = "Deal",
        validity: Validity = Validity(),
        tags: List<String> = emptyList(),
        channels: List<Deal.Channel> = listOf(Deal.Channel.OnSite),
        poiIds: List<String> = emptyList(),
        memorised: Boolean = false,
    ) = DealData(
        id = id, type = type, link = "", title = title, badge = null, benefit = null, benefitBase = null,
        validity = validity, tags = tags.map { Deal.Tag(it, isFilterable = true) }, externalId = id,
        redeemChannels = channels, poiIds = poiIds, pois = null, isMemorised = memorised,
    )

    private fun poi(id: String, type: PoiInfo.PoiType = PoiInfo.PoiType.Store, liked: Boolean = false) = Poi(
        id = id, pelteNorEnabled = false, brandIds = emptyList(), highlightOnMap = false, footnotes = emptyList(),
        name = id, relatedPoiIds = emptyList(), filterItemIds = emptyList(), type = type, boostFactor = 0,
        images = emptyList(), isLiked = liked,
    )

    private fun response(vararg deals: DealData, status: List<DealResponse.DealStatus> = emptyList()) =
        DealResponse(deals.toList(), status)

    private fun DealResponse.ids() = items.orEmpty().map { it.id }

    @Test
    fun typeAndChannelFiltersMustBothMatch() {
        val deals = response(
            deal("coupon-online", channels = listOf(Deal.Channel.Online)),
            deal("coupon-onsite"),
            deal("pass-online", Deal.DealKind.BrivaRo, channels = listOf(Deal.Channel.Online)),
            deal("sale-both", Deal.DealKind.SaleItem, channels = listOf(Deal.Channel.OnSite, Deal.Channel.Online)),
        )

        // The arguments are the types Coupon and SaleItem, no validity time and channel Online. A
        // deal must match both type and channel, so coupon-onsite fails on channel and pass-online
        // fails on type.
        val filtered = deals.filterByTypeValidityChannel(
            listOf(Deal.DealKind.Coupon, Deal.DealKind.SaleItem), null, Deal.Channel.Online
        )

        assertEquals(listOf("coupon-online", "sale-both"), filtered.ids())
    }

    @Test
    fun validityFilterKeepsDealsOverlappingTheBerlinDayAndPassesFallBackToThePromoCodeValidity() {
        // The promo code window runs from 11 May 08:00 to 12 May 20:00 and reaches the pass
        // through the status list.
        val promoCode = DealResponse.DealStatus.StatusWithDetails(
            DealResponse.DealStatus.StatusCode.Ok,
            DealResponse.DealStatus.StatusWithDetails.DetailProperties(
                title = null, activatedValidity = null, promoCodeValidity = Validity(at(11, 8), at(12, 20)),
                brivaRoId = null, promoCode = null, howTo = null, termsOfUse = null,
            )
        )
        val deals = response(
            deal("ended-the-day-before", validity = Validity(at(1, 8), at(9, 23))),
            deal("starts-in-the-evening", validity = Validity(at(10, 20), at(20, 8))),
            deal("open"),
            deal("pass-without-validity", Deal.DealKind.BrivaRo),
            deal("sale-without-validity", Deal.DealKind.SaleItem),
            status = listOf(promoCode),
        )

        // The time is 10 May 12:00. The deal that ended 9 May 23:00 is dropped; the one starting
        // 10 May 20:00 overlaps that day and stays. The open deal and the sale have no bounds and
        // stay. The pass falls back to the promo code window, which starts on 11 May, so it is
        // dropped.
        val filtered = deals.filterByTypeValidityChannel(null, at(10, 12), null)

        assertEquals(listOf("starts-in-the-evening", "open", "sale-without-validity"), filtered.ids())
    }

    @Test
    fun memorisedOrLikedKeepsEachMatchingDealOnce() {
        val pois = Resource.Success(listOf(poi("liked", liked = true), poi("plain")))
        val deals = response(
            deal("memorised", memorised = true),
            deal("at-liked-poi", poiIds = listOf("plain", "liked")),
            deal("at-plain-poi", poiIds = listOf("plain")),
            deal("both", poiIds = listOf("liked"), memorised = true),
        )

        // With both flags on, a deal stays if it is memorised or linked to a liked poi, and "both"
        // appears once. With the liked flag off, only memorised deals remain.
        assertEquals(listOf("memorised", "at-liked-poi", "both"), deals.filterByMemorisedOrLiked(true, true, pois).ids())
        assertEquals(listOf("memorised", "both"), deals.filterByMemorisedOrLiked(true, false, pois).ids())
    }

    @Test
    fun poiIdTagAndLimitFilters() {
        val deals = response(
            deal("a", tags = listOf("Shoes", "Kids"), poiIds = listOf("p1")),
            deal("b", tags = listOf("Bags"), poiIds = listOf("p2", "p3")),
            deal("c"),
        )

        // A deal stays if any of its poi ids is in the list; an empty list keeps every deal.
        assertEquals(listOf("b"), deals.filterByPoiIds(listOf("p3", "p9")).ids())
        assertEquals(listOf("a", "b", "c"), deals.filterByPoiIds(emptyList()).ids())
        // One matching tag is enough.
        assertEquals(listOf("a", "b"), deals.filterByTags(listOf("Kids", "Bags")).ids())
        // Keeps the first n deals, in order.
        assertEquals(listOf("a", "b"), deals.limitItems(2).ids())
    }

    @Test
    fun searchTextRanksTitleMatchesAboveTagMatchesAndDropsTheRest() {
        val deals = response(
            deal("tagged", title = "Winter sale", tags = listOf("jacket")),
            deal("titled", title = "Jacket deal"),
            deal("other", title = "Shoes"),
        )

        // "titled" matches in its title despite the different case and comes first; "tagged"
        // matches only by tag; "other" is dropped.
        assertEquals(listOf("titled", "tagged"), deals.filterBySearchText("jacket").ids())
    }

    @Test
    fun poiPrioritySortsByFirstMatchingPrimaryFilterThenByKind() {
        val pois = listOf(
            poi("park", PoiInfo.PoiType.Parking),
            poi("liked", liked = true),
            poi("plain"),
        )
        val deals = response(
            deal("sale", Deal.DealKind.SaleItem, poiIds = listOf("plain")),
            deal("coupon", poiIds = listOf("plain")),
            deal("top-pass", Deal.DealKind.BrivaRo, tags = listOf("Top Deal")),
            deal("parking-coupon", poiIds = listOf("park")),
            deal("parking-sale", Deal.DealKind.SaleItem, poiIds = listOf("park")),
            deal("top-sale", Deal.DealKind.SaleItem, tags = listOf("top deal")),
            deal("liked-coupon", poiIds = listOf("liked")),
        )

        // The parking coupon comes first and the parking sale item last, so poi type alone does
        // not set the rank; the kind of deal also counts.
        assertEquals(
            listOf("parking-coupon", "top-sale", "liked-coupon", "top-pass", "coupon", "sale", "parking-sale"),
            deals.sortByPoiPriority(pois).ids()
        )
    }
}
