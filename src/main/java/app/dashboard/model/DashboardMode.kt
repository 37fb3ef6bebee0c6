/*
 * Each mode pairs a label resource with the ordered sections it shows, and every selector below
 * checks its data against that list through ifShown. For example, in Shopping teasers(x) gives
 * null because Teasers is absent, while stores(x) gives x. The deal selectors also pass the
 * response through forMode, so deals are filtered before the section check.
 */
package app.dashboard.model

import app.R
import app.deals.model.NetworkDealResponse
import app.poi3.PoiInfo.PoiType
import app.dashboard.model.DashboardSection.Arrival
import app.dashboard.model.DashboardSection.Attractions
import app.dashboard.model.DashboardSection.Coupons
import app.dashboard.model.DashboardSection.EatingAndDrinkingDeals
import app.dashboard.model.DashboardSection.ExclusiveServices
import app.dashboard.model.DashboardSection.LikedStores
import app.dashboard.model.DashboardSection.OpeningHours
import app.dashboard.model.DashboardSection.Restaurants
import app.dashboard.model.DashboardSection.SaleItems
import app.dashboard.model.DashboardSection.Services
import app.dashboard.model.DashboardSection.Shop
import app.dashboard.model.DashboardSection.Stores
import app.dashboard.model.DashboardSection.Teasers

/**
 * The dashboard modes, in the order the mode switcher shows them. Each selector returns its data
 * only when the mode shows the section that needs it, so the dashboard loads nothing else; the
 * shopping mode keeps only the deals offered at a store.
 */
enum class DashboardMode(val label: Int, val sections: List<DashboardSection>) {
    /**
     * Standard lists eleven sections, seven of which Shopping lacks: Teasers, Arrival,
     * OpeningHours, EatingAndDrinkingDeals, Restaurants, Attractions and ExclusiveServices.
     */
    Standard(
        R.string.dashboard_mode_standard,
        listOf(Teasers, Arrival, OpeningHours, Coupons, LikedStores, EatingAndDrinkingDeals, Stores, Restaurants, Attractions, ExclusiveServices, Services)
    ),
    /**
     * Shopping has only two sections that Standard lacks, Shop and SaleItems. Because of that,
     * parking, openingHours, teasers, restaurants, serviceTypes, attractionPois and brivaRoDeals
     * all return null here.
     */
    Shopping(
        R.string.dashboard_mode_shopping,
        listOf(Shop, SaleItems, Coupons, LikedStores, Stores, Services)
    );

    /**
     * Both modes list Coupons, so this returns the forMode result in either mode. The result is
     * null only when deals is null.
     */
    fun couponDeals(deals: NetworkDealResponse?, poiTypes: Map<String, PoiType>) =
        deals.forMode(poiTypes).ifShown(Coupons, EatingAndDrinkingDeals)

    /**
     * Standard passes through EatingAndDrinkingDeals and Shopping through SaleItems, so neither
     * mode blocks this selector.
     */
    fun saleDeals(deals: NetworkDealResponse?, poiTypes: Map<String, PoiType>) =
        deals.forMode(poiTypes).ifShown(SaleItems, EatingAndDrinkingDeals)

    /**
     * Only Standard lists EatingAndDrinkingDeals, so in Shopping this always returns null.
     */
    fun brivaRoDeals(deals: NetworkDealResponse?, poiTypes: Map<String, PoiType>) =
        deals.forMode(poiTypes).ifShown(EatingAndDrinkingDeals)

    fun <T> parking(pois: T?): T? = pois.ifShown(Arrival)

    fun <T> dealPois(pois: T?): T? = pois.ifShown(LikedStores)

    fun <T> stores(pois: T?): T? = pois.ifShown(Stores)

    fun <T> restaurants(pois: T?): T? = pois.ifShown(Restaurants)

    fun <T> serviceTypes(pois: T?): T? = pois.ifShown(ExclusiveServices)

    fun <T> attractionPois(pois: T?): T? = pois.ifShown(Attractions)

    fun <T> services(services: T?): T? = services.ifShown(Services)

    fun <T> openingHours(openingHours: T?): T? = openingHours.ifShown(OpeningHours)

    fun <T> teasers(teasers: T?): T? = teasers.ifShown(Teasers)

    /**
     * takeIf returns the receiver when at least one of the given sections is in this mode's list,
     * and null otherwise. A null receiver stays null either way.
     */
    private fun <T> T?.ifShown(vararg shownIn: DashboardSection): T? = takeIf { shownIn.any { it in sections } }

    private fun NetworkDealResponse?.forMode(poiTypes: Map<String, PoiType>): NetworkDealResponse? = when (this@DashboardMode) {
        Standard -> this
        // A deal is kept when at least one of its poiIds maps to PoiType.Store. Ids missing from
        // poiTypes look up as null and do not count, so a deal with no poiIds is dropped. For
        // example, a deal with poiIds [a, b] where only b maps to Store is kept. copy replaces
        // only items; null items stay null.
        Shopping -> this?.copy(items = items?.filter { deal -> deal.poiIds.any { poiTypes[it] == PoiType.Store } })
    }
}
