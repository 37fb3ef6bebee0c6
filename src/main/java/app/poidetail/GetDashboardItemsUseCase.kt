/*
 * Builds the combined dashboard by loading six sources as result flows: points of interest, deals,
 * teasers, opening hours, service offers and inbox messages. It merges them with combineResults6
 * and turns each combined emission into a CombinedDashboard. Each section goes through a select
 * helper: the DashboardMode decides whether and what to show, then the helper filters by type or
 * deal kind and caps the list at 21 items. forceRefresh is read once when observe creates the
 * flows, while mode is read again on every emission. useCache changes inbox loading after the
 * first inbox emission.
 */
package app.poidetail

import account.UserSettingsRepository
import app.account.UserSettings.ConsentStatus
import app.consent.ConsentRequiredException
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.combineResults6
import app.core.createResultFlow
import app.core.createResultFlowForMode
import app.core.withData
import app.dashboard.CombinedDashboard
import app.dashboard.model.DashboardMode
import app.deals.DealRepository
import app.deals.adapter.DealList
import app.deals.adapter.InboxMessageList
import app.deals.adapter.PoiList
import app.deals.adapter.ServiceList
import app.deals.model.NetworkDeal.DealType
import app.deals.model.NetworkDealResponse
import app.deals.model.filterByType
import app.deals.mapper.DealResponseMapper
import app.deals4.DealResponse
import app.deals4.toDealStatuses
import app.deals4.DealWithResponseStatus
import app.deals4.limitItems
import app.deals4.sortByPoiPriority
import app.mapping.toCard
import app.messages.MessageRepository
import app.offers.OfferSource
import app.pois.NetworkPoi
import app.pois.filterVisible
import app.poi3.Poi
import app.poi3.PoiInfo
import app.poi3.PoiInfo.PoiType
import app.poi3.PoiWithDeals
import app.poi3.sortByRankDesc
import app.poi4.PoiDataSource
import app.teasers.TeasersSource
import teasers.NetworkTeaser
import app.teaser.Teasers
import app.teasers.toDomain
import app.tracking.mapper.ContentMapper
import openinghours.mapper.OpeningHoursMapper
import openinghours.model.NetworkOpeningHours
import openinghours2.OpeningHoursRepository
import openinghours3.OpeningHoursProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.services.ServiceItem
import dashboardusecase.DashboardContentUseCase

/**
 * Mode is a public var, so direct assignment and setDashboardMode both take effect on the next
 * combined emission. forceRefresh only affects flows created by a later observe call.
 */
internal class GetDashboardItemsUseCase(
    private val poiRepository: PoiDataSource,
    private val dealsRepository: DealRepository,
    private val teasersRepository: TeasersSource,
    private val openingHoursRepository: OpeningHoursRepository,
    private val servicesRepository: OfferSource,
    private val inboxMessagesRepository: MessageRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val keyValueStore: KeyValueStore,
    var mode: DashboardMode = DashboardMode.Standard,
    private var forceRefresh: Boolean = false,
    val includeInvisiblePois: Boolean = false,
) : DashboardContentUseCase() {

    /**
     * Starts false, so the first inbox load uses CachePolicy.Remote. The inbox map sets it to true
     * and never resets it, so later loads from this instance, including flows from later observe
     * calls, use CachePolicy.Cache.
     */
    private var useCache = false

    override fun setDashboardMode(dashboardMode: DashboardMode) {
        this.mode = dashboardMode
    }

    /**
     * Each call builds six new flows. The remote flag for five of them is captured from
     * forceRefresh at this moment.
     */
    override fun observe(): Flow<Resource<CombinedDashboard>> {
        val poiFlow = createPoisFlow()
        val dealsFlow = createDealsFlow()
        val teasersFlow = createTeasersFlow()
        val openingHoursFlow = createOpeningHoursFlow()
        val servicesFlow = createServicesFlow()
        val inboxFlow = createInboxMessagesFlow()

        val combinedFlow = combineResults6(
            poiFlow,
            dealsFlow,
            teasersFlow,
            openingHoursFlow,
            servicesFlow,
            inboxFlow,
        )

        return combinedFlow.map {
            // Every combined emission must carry data; a null data throws here.
            val data = it.data!!
            val messages = data.sixth.data?.messages
            // Null messages count as 0. For example, 5 messages with 2 opened gives 3.
            val unopenedMessages = messages?.count { message -> !message.opened } ?: 0

            // withData keeps the status of the combined resource and swaps in the built dashboard.
            it.withData(
                buildDashboard(
                    mode,
                    data.first,
                    data.second,
                    data.third,
                    data.fourth,
                    data.fifth,
                    unopenedMessages
                )
            )
        }
    }

    /**
     * Flows that already exist keep the value they were created with; only the next observe call
     * picks this up.
     */
    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    /**
     * Loads messages only when push-notification consent is Granted; otherwise the loader throws
     * ConsentRequiredException.
     */
    private fun createInboxMessagesFlow() = createResultFlow {
        val userSettings = userSettingsRepository.getUserSettings().toCard()
        if (userSettings.pushNotificationUsageConsent == ConsentStatus.Granted) {
            // Remote on the first load and cached afterwards, driven by useCache.
            val cached = if (useCache) CachePolicy.Cache else CachePolicy.Remote
            InboxMessageList(inboxMessagesRepository.fetchMessages(cached).messages)
        } else {
            throw ConsentRequiredException()
        }
    }.map {
        // Set on every emission, including one without data, so even a refused first load switches
        // later loads to the cache.
        useCache = true
        // A failed or refused load still yields an (empty) inbox
        Resource.Success(it.data ?: InboxMessageList(emptyList()), it.isStale)
    }

    /**
     * Passes the loader argument from createResultFlowForMode through to the repository, together
     * with the stored "promoCode" string.
     */
    private fun createDealsFlow() =
        createResultFlowForMode(remote = forceRefresh) {
            dealsRepository.getDeals(it, keyValueStore.getString("promoCode"))
        }

    private fun createServicesFlow() = createResultFlowForMode(remote = forceRefresh) {
        servicesRepository.fetchOffers()
    }

    private fun createOpeningHoursFlow() =
        createResultFlowForMode(remote = forceRefresh) {
            openingHoursRepository.getOpeningHours(it)
        }

    /**
     * includeInvisiblePois is forwarded to filterVisible, so this flag alone decides whether
     * invisible POIs reach every section.
     */
    private fun createPoisFlow() =
        createResultFlowForMode(remote = forceRefresh) {
            poiRepository.getPois(it).filterVisible(includeInvisiblePois)
        }

    private fun createTeasersFlow() =
        createResultFlowForMode(remote = forceRefresh) {
            teasersRepository.getTeasers(it)
        }

    /**
     * Keeps only entries whose isLiked is true. A missing poi data or a false flag drops the
     * entry.
     */
    private fun List<PoiWithDeals>.filterPoisWithDealFlag() =
        filter { it.poi.data?.isLiked ?: false }

    /**
     * Checks against the companion serviceTypes list, not the local variable of the same name in
     * buildDashboard. Entries with null data have a null type and are dropped.
     */
    private fun List<PoiWithDeals>.filterServiceTypes() =
        filter { it.poi.data?.type in serviceTypes }

    private fun List<PoiWithDeals>.filterByTypes(vararg types: PoiType) =
        filter { it.poi.data?.type in types }

    /**
     * A section stays null when its mode selector or source data gives null. A non-null list is
     * wrapped with the status of the resource it came from, so each section reports its own
     * source's state.
     */
    private fun buildDashboard(
        mode: DashboardMode,
        pois: Resource<List<NetworkPoi>>,
        deals: Resource<NetworkDealResponse>,
        teasers: Resource<List<NetworkTeaser>>,
        openingHours: Resource<NetworkOpeningHours>,
        services: Resource<List<ServiceItem>>,
        inboxMessages: Int
    ): CombinedDashboard {
        val dealResponse = deals.data
        val poiList = pois.data?.map { ContentMapper.toProduct(it) }
        // Maps POI id to type; when ids repeat, associateBy keeps the last one. There are no POIs
        // this is an empty map.
        val poiTypes = poiList?.associateBy({ it.id }, { it.type }) ?: emptyMap()

        // Each deal selector gets its own fresh set. addMatchingPois fills it, but nothing here
        // reads it afterwards.
        val saleDeals = selectSaleDeals(mode, dealResponse, poiTypes, poiList, mutableSetOf())
        val couponDeals = selectCouponDeals(mode, dealResponse, poiTypes, poiList, mutableSetOf())
        val brivaRoDeals =
            selectBrivaRoDeals(mode, dealResponse, poiTypes, poiList, mutableSetOf())

        // Sorting by rank first means every type section built from poisWithDeals keeps descending
        // rank order before take(21).
        val poisWithDeals =
            poiList?.sortByRankDesc()?.let { buildPoisWithDeals(it, dealResponse, pois, deals) }

        val parking = selectParking(mode, poiList)
        val dealPois = selectDealPois(mode, poisWithDeals)

        val stores = selectStores(mode, poisWithDeals)
        val restaurants = selectRestaurants(mode, poisWithDeals)
        val serviceTypes = selectServiceTypes(mode, poisWithDeals)
        val attractions = selectAttractions(mode, poisWithDeals)

        val teaserList = selectTeasers(mode, teasers.data)
        val liveOpeningHours = selectOpeningHours(mode, openingHours.data)
        val serviceList = selectServices(mode, services.data)

        // shoppingStoreIds and restaurantCategoryIds are taken from the unsorted poiList without
        // any mode check or cap.
        return CombinedDashboard(
            dashboardMode = mode,
            teasers = teaserList?.let { list -> teasers.withData(Teasers(list)) },
            couponDeals = couponDeals?.let { list -> deals.withData(list) },
            serviceItems = serviceList?.let { list -> services.withData(ServiceList(list)) },
            brivaRoDeals = brivaRoDeals?.let { list -> deals.withData(list) },
            saleItemDeals = saleDeals?.let { list -> deals.withData(list) },
            likedPois = dealPois?.let { list -> pois.withData(PoiList(list)) },
            shoppingStoreIds = poiList?.filter { it.type == PoiType.Store }?.map { it.id },
            restaurantCategoryIds = poiList?.filter { it.type == PoiType.Restaurants }?.map { it.id },
            stores = stores?.let { list -> pois.withData(PoiList(list)) },
            restaurants = restaurants?.let { list -> pois.withData(PoiList(list)) },
            servicePois = serviceTypes?.let { list -> pois.withData(PoiList(list)) },
            openingHours = liveOpeningHours?.let { hours -> openingHours.withData(hours) },
            entertainmentPois = attractions?.let { list -> pois.withData(PoiList(list)) },
            parkingPois = parking?.let { list -> pois.withData(list) },
            inboxMessageCount = inboxMessages
        )
    }

    /**
     * Filters to SaleItem deals, lets the mode decide, maps and sorts by POI priority, records
     * matching POIs, then keeps at most 21 items. A null at any step leaves the section null.
     */
    private fun selectSaleDeals(
        mode: DashboardMode,
        dealResponse: NetworkDealResponse?,
        poiTypes: Map<String, PoiType>,
        poiList: List<Poi>?,
        destinationPois: MutableSet<PoiInfo>
    ): DealResponse? = mode.saleDeals(
        dealResponse
            ?.let { dr -> dr.filterByType(DealType.SaleItem) },
        poiTypes
    )
        ?.let(DealResponseMapper::toDealResponse)
        ?.sortByPoiPriority(poiList)
        ?.also { it.addMatchingPois(destinationPois, poiList) }
        ?.limitItems(21)

    /**
     * Same pipeline as selectSaleDeals, restricted to Coupon deals.
     */
    private fun selectCouponDeals(
        mode: DashboardMode,
        dealResponse: NetworkDealResponse?,
        poiTypes: Map<String, PoiType>,
        poiList: List<Poi>?,
        destinationPois: MutableSet<PoiInfo>
    ) = mode.couponDeals(
        dealResponse
            ?.let { dr -> dr.filterByType(DealType.Coupon) },
        poiTypes
    )
        ?.let(DealResponseMapper::toDealResponse)
        ?.sortByPoiPriority(poiList)
        ?.also { it.addMatchingPois(destinationPois, poiList) }
        ?.limitItems(21)

    /**
     * Same pipeline as selectSaleDeals, restricted to BrivaRo deals.
     */
    private fun selectBrivaRoDeals(
        mode: DashboardMode,
        dealResponse: NetworkDealResponse?,
        poiTypes: Map<String, PoiType>,
        poiList: List<Poi>?,
        destinationPois: MutableSet<PoiInfo>
    ) = mode.brivaRoDeals(
        dealResponse
            ?.let { dr -> dr.filterByType(DealType.BrivaRo) },
        poiTypes
    )
        ?.let(DealResponseMapper::toDealResponse)
        ?.sortByPoiPriority(poiList)
        ?.also { it.addMatchingPois(destinationPois, poiList) }
        ?.limitItems(21)

    /**
     * Converts the deals to statuses once, then for each POI keeps the statuses whose deal lists
     * that POI's id. For example, deal A with poiIds [p1, p2] and deal B with [p2] give p1 a
     * dealAmount of 1, p2 a dealAmount of 2 and p3 a dealAmount of 0. Without a deal response,
     * every POI gets 0 and an empty DealList.
     */
    private fun buildPoisWithDeals(
        poiList: List<Poi>,
        dealResponse: NetworkDealResponse?,
        pois: Resource<List<NetworkPoi>>,
        deals: Resource<NetworkDealResponse>
    ): List<PoiWithDeals> {
        val dealStatuses = dealResponse?.let(DealResponseMapper::toDealResponse)?.toDealStatuses()
        return poiList
            .map {
                val pd = dealStatuses
                    ?.filter { pd: DealWithResponseStatus ->
                        it.id in pd.deal.poiIds
                    }

                PoiWithDeals(
                    pois.withData(
                        it.copy(
                            dealAmount = pd?.size ?: 0
                        )
                    ),
                    deals.withData(
                        DealList(
                            pd ?: emptyList()
                        )
                    )
                )
            }
    }

    /**
     * Works on poiList rather than poisWithDeals, so parking entries carry no deal counts and are
     * not capped.
     */
    private fun selectParking(mode: DashboardMode, poiList: List<Poi>?) = mode.parking(poiList)
        ?.filter { it.type == PoiType.Parking }

    /**
     * Shown under likedPois, so only entries flagged isLiked pass, in rank order, at most 21.
     */
    private fun selectDealPois(
        mode: DashboardMode,
        poisWithDeals: List<PoiWithDeals>?
    ) = mode.dealPois(poisWithDeals)
        ?.filterPoisWithDealFlag()
        ?.take(21)

    /**
     * Service offers pass through the mode selector without filtering or a cap.
     */
    private fun selectServices(
        mode: DashboardMode,
        services: List<ServiceItem>?
    ) = mode.services(services)

    private fun selectServiceTypes(
        mode: DashboardMode,
        poisWithDeals: List<PoiWithDeals>?
    ) = mode.serviceTypes(poisWithDeals)
        ?.filterServiceTypes()
        ?.take(21)

    /**
     * Attraction, Playground and Museum are merged into one entertainment section.
     */
    private fun selectAttractions(
        mode: DashboardMode,
        poisWithDeals: List<PoiWithDeals>?
    ) = mode.attractionPois(poisWithDeals)
        ?.filterByTypes(PoiType.Attraction, PoiType.Playground, PoiType.Museum)
        ?.take(21)

    private fun selectRestaurants(
        mode: DashboardMode,
        poisWithDeals: List<PoiWithDeals>?
    ) = mode.restaurants(poisWithDeals)
        ?.filterByTypes(PoiType.Restaurants)
        ?.take(21)

    private fun selectStores(
        mode: DashboardMode,
        poisWithDeals: List<PoiWithDeals>?
    ) = mode.stores(poisWithDeals)
        ?.filterByTypes(PoiType.Store)
        ?.take(21)

    /**
     * Maps the network hours to the domain model, then asks OpeningHoursProvider for the live
     * view; null when the mode drops them.
     */
    private fun selectOpeningHours(
        mode: DashboardMode,
        openingHours: NetworkOpeningHours?
    ) = mode.openingHours(openingHours)?.let(OpeningHoursMapper::toOpeningHours)?.let {
        OpeningHoursProvider.getLiveOpeningHours(it)
    }

    /**
     * Keeps the order the mode returns and maps each teaser to its domain form.
     */
    private fun selectTeasers(
        mode: DashboardMode,
        teasers: List<NetworkTeaser>?
    ) = mode.teasers(teasers)?.map { it.toDomain() }

    companion object {

        /**
         * Membership list used by filterServiceTypes to pick the servicePois section.
         */
        private val serviceTypes = listOf(
            PoiType.Hotel,
            PoiType.KidsCamp,
            PoiType.Lounge,
            PoiType.Servicepoint,
            PoiType.ShoppingStop,
            PoiType.TaxFree
        )
    }
}
