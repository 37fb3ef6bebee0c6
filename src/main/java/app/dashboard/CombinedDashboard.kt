package app.dashboard

import app.core.Resource
import app.dashboard.model.DashboardMode
import app.deals.adapter.PoiList
import app.deals.adapter.ServiceList
import app.deals4.DealResponse
import app.poi3.Poi
import app.teaser.Teasers
import openinghours3.LiveOpeningHours

/**
 * Everything the dashboard shows in one mode. A section the mode does not show stays null.
 */
data class CombinedDashboard(
    val dashboardMode: DashboardMode,
    val teasers: Resource<Teasers>?,
    val couponDeals: Resource<DealResponse>?,
    val serviceItems: Resource<ServiceList>?,
    val brivaRoDeals: Resource<DealResponse>?,
    val saleItemDeals: Resource<DealResponse>?,
    val likedPois: Resource<PoiList>?,
    val shoppingStoreIds: List<String>?,
    val restaurantCategoryIds: List<String>?,
    val stores: Resource<PoiList>?,
    val restaurants: Resource<PoiList>?,
    val servicePois: Resource<PoiList>?,
    val openingHours: Resource<LiveOpeningHours>?,
    val entertainmentPois: Resource<PoiList>?,
    val parkingPois: Resource<List<Poi>>?,
    val inboxMessageCount: Int,
)
