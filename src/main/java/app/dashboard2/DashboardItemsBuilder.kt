package app.dashboard2

import app.account.User
import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.model.DashboardMode
import app.dashboard.model.DashboardResponse
import app.dashboard.model.DashboardSection
import app.dashboard.ui.DashboardData
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.HeaderData
import app.dashboard.ui.ListType
import app.dashboard.ui.LiveOpeningHoursData
import app.dashboard.ui.OnlineShopCardKey
import app.format2.LocalizationHolder

/**
 * Assembles the whole dashboard list. The header always comes first. Only with a response do the
 * mode item and the sections follow, in the order dashboardMode.sections lists them.
 */
class DashboardItemsBuilder(
    private val dashboardResponse: DashboardResponse?,
    private val userResult: Resource<User>?
) {

    private fun addParkingSection(
        result: MutableList<DashboardData>,
        dashboardResponse: DashboardResponse,
    ) {
        ParkingSectionBuilder(
            parkingPoiResult = dashboardResponse.parkingPois
        ).buildItems().also {
            result.addAll(it)
        }
    }

    private fun addEntertainmentPois(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            PoiWithDealsSection(
                poiResult = dashboardResponse.entertainmentPois,
                titleId = StringIds.entertainmentPoisTitle,
                listType = ListType.EntertainmentPois,
            ).buildSections()
        )
    }

    private fun addClubDeals(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {

        // Only a Registered user counts as signed in; a null user result means not signed in.
        CouponSectionBuilder(
            clubDealResult = dashboardResponse.couponDeals,
            isSignedIn = userResult?.data?.registrationState == User.RegistrationState.Registered,
        ).buildItems().also {
            result.addAll(it)
        }

    }

    private fun addSelectedMode(result: MutableList<DashboardData>, selectedMode: DashboardMode) {
        // Map preferences
        result.add(DashboardModeListData(mode = selectedMode))
    }

    /**
     * The same couponDeals result also feeds the Coupons section, so coupon deals can appear in
     * both sections when the mode lists both.
     */
    private fun addDeals(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            DealSectionBuilder(
                couponDealsResult = dashboardResponse.couponDeals,
                saleItemDealsResult = dashboardResponse.saleItemDeals,
                brivaRoDealsResult = dashboardResponse.brivaRoDeals
            ).buildItems()
        )
    }

    private fun addExclusiveServices(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            PoiWithDealsSection(
                poiResult = dashboardResponse.servicePois,
                titleId = StringIds.exclusiveServicesTitle,
                listType = ListType.ServicePois,
            ).buildSections()
        )
    }

    /**
     * The inbox count comes from the class's response. A null response, or a count of zero or
     * less, leaves no unread badge. lastVisit is null without user data.
     */
    private fun addUserSection(result: MutableList<DashboardData>, userResult: Resource<User>?) {
        val userData = userResult?.data
        result.add(
            HeaderData(
                unreadInboxMessages = dashboardResponse?.inboxMessageCount?.takeIf { it > 0 },
                userLevel = userData?.level,
                isLevelLoading = userData?.level == null && userResult is Resource.Error,
                lastVisit = userData?.let { LocalizationHolder.durationFormatter.format(it) },
            )
        )
    }

    private fun addLikedPois(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            PoiWithDealsSection(
                poiResult = dashboardResponse.likedPois,
                titleId = StringIds.likedPoisTitle,
                listType = ListType.LikedPois,
            ).buildSections()
        )
    }

    /**
     * Adds nothing at all, not even a title, when there is no opening-hours data.
     */
    private fun addOpeningHours(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        dashboardResponse.openingHours?.data?.also { liveOpeningHours ->
            result.add(LiveOpeningHoursData(data = liveOpeningHours))
        }
    }

    private fun addRestaurants(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            PoiWithDealsSection(
                poiResult = dashboardResponse.restaurants,
                titleId = StringIds.restaurantsTitle,
                listType = ListType.Restaurants,
                key = "restaurants",
            ).buildSections()
        )
    }

    private fun addSaleItems(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            SaleItemsSection(
                saleItemDeals = dashboardResponse.saleItemDeals,
                dashboardMode = dashboardResponse.dashboardMode
            ).buildSections()
        )
    }

    /**
     * Needs no response data, so the card is added whenever the mode lists Shop.
     */
    private fun addShop(result: MutableList<DashboardData>) {
        result.add(OnlineShopCardKey(data = "OnlineShopCardData"))
    }

    private fun addStores(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            PoiWithDealsSection(
                poiResult = dashboardResponse.stores,
                titleId = StringIds.storesTitle,
                listType = ListType.Stores,
                key = "stores",
            ).buildSections()
        )
    }

    private fun addTeasers(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        result.addAll(
            TeasersSection(
                teaserMessages = dashboardResponse.teasers,
                titleId = StringIds.teasersTitle,
                listType = ListType.Teasers,
                key = "teasers",
            ).buildSections()
        )
    }

    /**
     * Skipped entirely, with no title, when serviceItems is null.
     */
    private fun addServices(result: MutableList<DashboardData>, dashboardResponse: DashboardResponse) {
        dashboardResponse.serviceItems?.also { serviceItems ->
            result.addAll(
                ServicesSection(
                    serviceItems = serviceItems,
                ).buildSections()
            )
        }
    }

    fun buildItems(): List<DashboardData> {
        val result = mutableListOf<DashboardData>()

        // Header
        addUserSection(result, userResult)

        // Without a response, only the header is returned.
        if (dashboardResponse != null) {
            // Map preferences
            addSelectedMode(result, dashboardResponse.dashboardMode)

            // List order follows this section list. A section listed twice is added twice, each
            // time with its own title and items.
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
        return result.toList()
    }
}
