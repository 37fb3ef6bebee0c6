/*
 * Builds the ordered list of dashboard rows. It always starts with a user header row. When a
 * combined dashboard response exists, it then adds a mode row and one block for each section, in
 * the order the selected mode lists them. Each add method passes one part of the response to a
 * section builder and appends that builder's items to the same mutable list, so the order of the
 * calls fixes the on-screen order. If the response is null, only the header is returned.
 */
package app.dashboard2

import app.account.User
import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.model.DashboardMode
import app.dashboard.CombinedDashboard
import app.dashboard.model.DashboardSection
import app.dashboard.ui.DashboardData
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.HeaderData
import app.dashboard.ui.ListType
import app.dashboard.ui.LiveOpeningHoursData
import app.dashboard.ui.OnlineShopCardData
import app.format2.LocalizationHolder

/**
 * Both inputs may be null. userResult feeds the header and the sign-in flag, and dashboardResponse
 * feeds every other section plus the header's inbox count.
 */
class DashboardItemsBuilder(
    private val dashboardResponse: CombinedDashboard?,
    private val userResult: Resource<User>?
) {

    /**
     * The parking builder always contributes a header, followed by either an error row or the
     * parking cards, so an Arrival section is never empty.
     */
    private fun addParkingSection(
        result: MutableList<DashboardData>,
        dashboardResponse: CombinedDashboard,
    ) {
        ParkingSectionBuilder(
            parkingPoiResult = dashboardResponse.parkingPois
        ).buildItems().also {
            result.addAll(it)
        }
    }

    private fun addEntertainmentPois(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            PoiWithDealsSection(
                poiWithDealsResponseResult = dashboardResponse.entertainmentPois,
                title = StringIds.entertainmentPoisTitle,
                listType = ListType.EntertainmentPois,
            ).buildSections()
        )
    }

    /**
     * isSignedIn is true only when user data is loaded and its signInStatus is Registered. A null
     * result, missing data or any other state gives false.
     */
    private fun addClubDeals(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {

        CouponSectionBuilder(
            clubDealResult = dashboardResponse.couponDeals,
            isSignedIn = userResult?.data?.signInStatus == User.AccountState.Registered,
        ).buildItems().also {
            result.addAll(it)
        }

    }

    /**
     * Adds a single row holding the selected mode, ahead of all section blocks.
     */
    private fun addSelectedMode(result: MutableList<DashboardData>, selectedMode: DashboardMode) {
        // Map preferences
        result.add(DashboardModeListData(selectedMode = selectedMode))
    }

    /**
     * Merges the brivaRo, coupon and sale item results into one eating and drinking block. It
     * reads the same couponDeals as the Coupons section, so if a mode lists both sections, coupon
     * deals appear in both.
     */
    private fun addDeals(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            DealSectionBuilder(
                couponDealsResult = dashboardResponse.couponDeals,
                saleItemDealsResult = dashboardResponse.saleItemDeals,
                brivaRoDealsResult = dashboardResponse.brivaRoDeals
            ).buildItems()
        )
    }

    private fun addExclusiveServices(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            PoiWithDealsSection(
                poiWithDealsResponseResult = dashboardResponse.servicePois,
                title = StringIds.exclusiveServicesTitle,
                listType = ListType.ServicePois,
            ).buildSections()
        )
    }

    /**
     * The inbox count comes from the dashboard response, not from userResult, and takeIf turns
     * zero or a negative count into null. faulty is true only when the user has no level and the
     * result is a Resource.Error, so a loading result is not faulty. The title is null whenever
     * there is no user data.
     */
    private fun addUserSection(result: MutableList<DashboardData>, userResult: Resource<User>?) {
        val userData = userResult?.data
        result.add(
            HeaderData(
                inboxMessageCount = dashboardResponse?.inboxMessageCount?.takeIf { it > 0 },
                userLevel = userData?.level,
                faulty = userData?.level == null && userResult is Resource.Error,
                title = userData?.let { LocalizationHolder.durationFormatter.format(it) },
            )
        )
    }

    private fun addLikedPois(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            PoiWithDealsSection(
                poiWithDealsResponseResult = dashboardResponse.likedPois,
                title = StringIds.likedPoisTitle,
                listType = ListType.LikedPois,
            ).buildSections()
        )
    }

    /**
     * If the opening hours result or its data is null, nothing is added, not even a header or an
     * error row.
     */
    private fun addOpeningHours(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        dashboardResponse.openingHours?.data?.also { liveOpeningHours ->
            result.add(LiveOpeningHoursData(liveOpeningHours = liveOpeningHours))
        }
    }

    /**
     * Same section builder as stores and liked POIs. Only restaurants and stores pass a
     * testIdentifier.
     */
    private fun addRestaurants(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            PoiWithDealsSection(
                poiWithDealsResponseResult = dashboardResponse.restaurants,
                title = StringIds.restaurantsTitle,
                listType = ListType.Restaurants,
                testIdentifier = "restaurants",
            ).buildSections()
        )
    }

    private fun addSaleItems(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            SaleItemsSection(
                saleItemResult = dashboardResponse.saleItemDeals,
                dashboardMode = dashboardResponse.dashboardMode
            ).buildSections()
        )
    }

    /**
     * The card does not depend on the response, and its fixed key gives it the same identity on
     * every rebuild.
     */
    private fun addShop(result: MutableList<DashboardData>) {
        result.add(OnlineShopCardData(key = "OnlineShopCardData"))
    }

    private fun addStores(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            PoiWithDealsSection(
                poiWithDealsResponseResult = dashboardResponse.stores,
                title = StringIds.storesTitle,
                listType = ListType.Stores,
                testIdentifier = "stores",
            ).buildSections()
        )
    }

    private fun addTeasers(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        result.addAll(
            TeasersSection(
                teasersResult = dashboardResponse.teasers,
                title = StringIds.teasersTitle,
                listType = ListType.Teasers,
                testIdentifier = "teasers",
            ).buildSections()
        )
    }

    /**
     * If serviceItems is null, the Services section adds no rows at all.
     */
    private fun addServices(result: MutableList<DashboardData>, dashboardResponse: CombinedDashboard) {
        dashboardResponse.serviceItems?.also { serviceItems ->
            result.addAll(
                ServicesSection(
                    serviceItemResult = serviceItems,
                ).buildSections()
            )
        }
    }

    /**
     * The header is added before the null check, so every result contains it as its first item.
     */
    fun buildItems(): List<DashboardData> {
        val result = mutableListOf<DashboardData>()

        // Header
        addUserSection(result, userResult)

        // dashboardResponse is a private val, so this check smart-casts it to non-null for the
        // whole block.
        if (dashboardResponse != null) {
            // Map preferences
            addSelectedMode(result, dashboardResponse.dashboardMode)

            // Rows follow the order of the sections list, and a section listed twice is built
            // twice.
            dashboardResponse.dashboardMode.sections.forEach { section ->
                when (section) {
                    DashboardSection.Arrival -> addParkingSection(result, dashboardResponse)
                    DashboardSection.Coupons -> addClubDeals(result, dashboardResponse)
                    DashboardSection.Attractions -> addEntertainmentPois(result, dashboardResponse)
                    DashboardSection.LikedStores -> addLikedPois(result, dashboardResponse)
                    DashboardSection.Restaurants -> addRestaurants(result, dashboardResponse)
                    DashboardSection.Stores -> addStores(result, dashboardResponse)
                    DashboardSection.EatingAndDrinkingDeals -> addDeals(result, dashboardResponse)
                    DashboardSection.ExclusiveServices -> addExclusiveServices(result, dashboardResponse)
                    DashboardSection.OpeningHours -> addOpeningHours(result, dashboardResponse)
                    DashboardSection.Shop -> addShop(result)
                    DashboardSection.SaleItems -> addSaleItems(result, dashboardResponse)
                    DashboardSection.Teasers -> addTeasers(result, dashboardResponse)
                    DashboardSection.Services -> addServices(result, dashboardResponse)
                }
            }
        }
        // Returns a read-only copy, so callers cannot change the builder's working list.
        return result.toList()
    }
}
