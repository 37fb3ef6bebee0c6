package app.dashboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.User
import app.core.Resource
import app.core.onEachSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.R.string as texts
import app.core.ui.StateViewModel
import app.dashboard.mapper.DashboardItemsMapper
import app.dashboard.model.Dashboard
import app.dashboard.model.DashboardMode
import app.dashboard.navigation.DashboardRoute
import app.dashboard.ui.DashboardData
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.ListType
import app.dashboard2.DashboardItemsBuilder
import app.deals4.Deal
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.memorise.BaseMemoriseEntityUseCase
import app.memorise.model.MemoriseEntity
import app.navigation5.AppNavigator
import app.navigation.helper.SignInCheck
import app.navigation.helper.navigateToServiceItem
import app.onlineshop.OnlineShopDestination
import app.poi3.Poi
import app.poi3.PoiInfo
import app.poi3.PoiType
import app.services.ServiceItem
import app.signin.SignInContext
import app.teaser.Teaser
import tracking.Tracker
import tracking.Tracker.Screen
import analytics.event.ContentType
import analytics.event.DestinationType
import app.tracking.events.EventContentClicked
import app.tracking.events.EventDashboardModeSwitched
import analytics.event.EventMemoriseDeal
import app.tracking.events.EventParkingClicked
import analytics.event.EventPoiCardSelected
import app.tracking.events.EventPoiLiked
import app.tracking.events.EventPoiUnliked
import app.tracking.events.EventQuickLinkClicked
import app.tracking.model2.Origin
import app.ui.components.AppAlertDialog
import app.user.usecase.CurrentUserUseCase
import app.user.usecase.withData
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import poi.usecase.IllegalPoiMessageException
import poi.usecase.PoiLikeUseCaseBase

class DashboardScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getDashboardItemsUseCase: DashboardItemsBuilder,
    private val getUserUseCase: CurrentUserUseCase,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
) : StateViewModel<DashboardScreenViewModel.ViewState, DashboardScreenViewModel.Intent>() {

    /**
     * This is the most recent dashboard payload from refresh, or null before any data or when a
     * resource carries none.
     */
    private var dashboard: Dashboard? = null

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    init {
        val route = savedStateHandle.toRoute<DashboardRoute>(DashboardRoute.typeMap)
        // An entry route with a non-standard mode scrolls to the mode switcher; Standard opens
        // without scrolling.
        refresh(false, route.mode, route.mode != DashboardMode.Standard)
    }

    /**
     * This initializer runs after the init block above, so code in init must not use signInCheck.
     */
    private val signInCheck = SignInCheck(tracker, navigator, Screen.DashboardScreen) { url ->
        navigator.contentNavigator.navigateToWebView(url, popCurrent = true)
    }

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.ConfirmDialog -> handleConfirmDialogIntent()
            is Intent.DismissDialog -> clearDialogState()
            is Intent.HandleServiceItem -> handleServiceItemIntent(intent)
            is Intent.HideSnackbar -> hideSnackbar()
            is Intent.LikePoi -> handleLikePoi(intent)
            is Intent.NavigateToClub -> navigator.clubNavigator.navigateToClub(popCurrent = true)
            is Intent.NavigateToDealDetail -> handleNavigateToDealDetailIntent(intent)
            is Intent.NavigateToGlobalSearch -> navigateToGlobalSearch()
            is Intent.NavigateToInboxMessages -> navigateToInboxMessages()
            is Intent.NavigateToInfoScreen -> navigateToInfoScreen(intent)
            is Intent.NavigateToLiveOpeningHours -> navigateToLiveOpeningHours()
            is Intent.NavigateToOnlineShop -> navigateToOnlineShop()
            is Intent.NavigateToPoiDeals -> navigateToPoiDeals(intent)
            is Intent.NavigateToPoiDetail -> navigateToPoiDetail(intent)
            is Intent.NavigateToPoiMap -> navigateToPoiMap(intent)
            is Intent.NavigateToResultOverview -> navigateToResultOverview(intent)
            is Intent.NavigateToSignIn -> navigateToSignIn()
            is Intent.NavigateToTeaser -> navigateToTeaser(intent)
            is Intent.NavigateToUri -> navigateToUri(intent)
            is Intent.Refresh -> handleRefreshIntent(intent)
            is Intent.SwitchDashboardMode -> {
                // The switch is tracked before the reload starts.
                tracker.trackEvent(
                    EventDashboardModeSwitched(intent.mode, Origin.Dashboard, Screen.DashboardScreen)
                )
                // Mode switches reload without force and without scrolling to the switcher.
                handleRefreshIntent(Intent.Refresh(forceRefresh = false, dashboardMode = intent.mode))
            }

            is Intent.NavigateToParkingPoiMap -> {
                // The map opens filtered to parking POIs only.
                tracker.trackEvent(EventParkingClicked(Origin.Dashboard, Screen.DashboardScreen))
                navigator.mapNavigator.navigateToMap(true, listOf(PoiType.Parking), popCurrent = true)
            }

            is Intent.HandleParkingRouteNavigation -> {
                val location = intent.location
                // With no location, no dialog is shown and the intent is ignored.
                if (location != null) {
                    updateState { it.copy(dialogState = DialogState.PoiNavigation(location)) }
                }
            }

            is Intent.OnScrollPerformed -> updateState { it.copy(performScrollToDashboardMode = false) }
            is Intent.MemoriseDeal -> navigator.withSignInCheck(
                viewModelScope,
                SignInContext.Reason.MemoriseDeal
            ) {
                // Reached only through the sign-in check, so memorising needs a signed-in user.
                memoriseDeal(intent)
            }
        }
    }

    private fun refresh(
        forceRefresh: Boolean = false,
        dashboardMode: DashboardMode = DashboardMode.Standard,
        scrollToDashboardMode: Boolean = false
    ) {
        // Details are always requested, while forceRefresh applies equally to the user and
        // dashboard sources.
        getUserUseCase.setIncludeDetails(true)
        getUserUseCase.setForceRefresh(forceRefresh)
        getDashboardItemsUseCase.setForceRefresh(forceRefresh)
        getDashboardItemsUseCase.setDashboardMode(dashboardMode)
        // Parameters are set on the shared use case instances before observe(), so the flow reads
        // them. Each call starts a new collection in viewModelScope; earlier collections are not
        // cancelled here.
        getUserUseCase.withData(getDashboardItemsUseCase).observe()
            .flowOn(dispatchers.io)
            .map { resource ->
                val result = resource.data
                // The mapper runs even when the resource carries no data yet, getting nulls for
                // both dashboard and user.
                resource to DashboardItemsMapper(result?.data?.data, result?.user).toItems()
            }
            .flowOn(dispatchers.default)
            .onEach { (resource, items) ->
                // The dashboard mode switcher, if present, has to be the second item
                val dashboardModeItem = items.firstOrNull { it is DashboardModeListData }
                // A failing check throws IllegalStateException inside the collector, which ends
                // this collection in viewModelScope. The mode switcher may be absent, but if
                // present it must sit at index 1.
                check(dashboardModeItem == null || items.indexOf(dashboardModeItem) == 1)
                // Cached for navigateToResultOverview, which reads shoppingStoreIds and
                // restaurantCategoryIds from it. Until the first data arrives those arguments are
                // null.
                dashboard = resource.data?.data?.data
                val viewState = currentState
                // Only a Registered status counts as logged in; missing user data counts as logged
                // out.
                val isLoggedIn = resource.data?.user?.data?.status == User.Status.Registered
                // A count of zero or below becomes null, so only positive counts reach the view
                // state.
                val inboxMessageCount = resource.data?.data?.data?.inboxMessageCount?.takeIf { it > 0 }
                val isLoading = resource is Resource.Loading
                val newState = viewState.copy(
                    isLoggedIn = isLoggedIn,
                    items = items,
                    inboxMessageCount = inboxMessageCount,
                    dashboardMode = dashboardMode,
                    showStaleDataHint = false,
                    performScrollToDashboardMode = !isLoading && scrollToDashboardMode,
                )
                when (resource) {
                    is Resource.Error -> updateState {
                        // Error keeps the mapped items, so stale data stays visible under the
                        // hint.
                        newState.copy(state = LoadState.Error, showStaleDataHint = resource.isStale)
                    }

                    is Resource.Loading -> updateState { newState.copy(state = LoadState.Loading) }
                    is Resource.Success -> updateState { newState.copy(state = LoadState.Success) }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun handleConfirmDialogIntent() {
        val dialogState = currentState.dialogState
        // Only a PoiNavigation dialog starts a route. Confirming any other dialog, including
        // PoiLikeError with its retry label, only closes it.
        if (dialogState is DialogState.PoiNavigation) {
            val location = dialogState.location
            navigator.routeNavigator.startRoute(location.latitude, location.longitude)
            updateState { it.copy(dialogState = null) }
        } else {
            updateState { it.copy(dialogState = null) }
        }
    }

    private fun handleServiceItemIntent(intent: Intent.HandleServiceItem) {
        navigateToServiceItem(intent.serviceItem, navigator, true)
    }

    private fun memoriseDeal(intent: Intent.MemoriseDeal) {
        // The entity id, type and flag are set on the shared use case before observe().
        memoriseEntityUseCase.setEntityId(intent.deal.id)
        memoriseEntityUseCase.setEntityType(MemoriseEntity.EntityType.Deal)
        memoriseEntityUseCase.setMemorise(intent.memorise)
        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.io)
            .onEachSuccess {
                // After a successful memorise, the dashboard reloads in the mode currently shown,
                // without forcing.
                refresh(dashboardMode = currentState.dashboardMode)
            }
            .launchIn(viewModelScope)
        // Tracked as soon as the request starts, whatever its outcome.
        tracker.trackEvent(
            EventMemoriseDeal(
                deal = intent.deal,
                memorise = intent.memorise,
                origin = Origin.Dashboard,
                screenName = Screen.DashboardScreen
            )
        )
    }

    private fun handleNavigateToDealDetailIntent(intent: Intent.NavigateToDealDetail) {
        // Launched in viewModelScope, so this stops when the ViewModel is cleared.
        viewModelScope.launch {
            signInCheck.navigateToDealDetail(intent.deal, Origin.Dashboard)
        }
    }

    private fun navigateToGlobalSearch() {
        navigator.listNavigator.navigateToGlobalSearch(
            texts.global_search_hint,
            screen = Screen.GlobalSearchScreen,
            showKeyboard = true,
            popCurrent = true
        )
    }

    private fun navigateToInboxMessages() {
        navigator.inboxNavigator.navigateToInboxMessages(popCurrent = true)
    }

    private fun navigateToInfoScreen(intent: Intent.NavigateToInfoScreen) {
        if (currentState.isLoggedIn) {
            navigator.infoNavigator.navigateToInfo(popCurrent = true)
        } else {
            // Only Coupons maps to a sign-in reason; other list types pass a null reason id.
            val reason = when (intent.type) {
                ListType.Coupons -> SignInContext.Reason.ClubDeals
                else -> null
            }
            navigator.signInNavigator.navigateToSignInScreen(reason?.id, popCurrent = true)
        }
    }

    private fun navigateToLiveOpeningHours() {
        tracker.trackEvent(
            EventQuickLinkClicked(EventQuickLinkClicked.Link.OpeningHours, Screen.DashboardScreen)
        )
        navigator.poiNavigator.navigateToOpeningHours(popCurrent = true)
    }

    private fun navigateToOnlineShop() {
        tracker.trackEvent(
            EventQuickLinkClicked(EventQuickLinkClicked.Link.OnlineShop, Screen.DashboardScreen)
        )
        // The shop opens only after the sign-in check passes, but the quick link click is tracked
        // before it.
        navigator.withSignInCheck(viewModelScope, SignInContext.Reason.OnlineShop) {
            navigator.onlineShopNavigator.navigateToOnlineShop(
                OnlineShopDestination.Home,
                null,
                popCurrent = true
            )
        }
    }

    private fun navigateToPoiDeals(intent: Intent.NavigateToPoiDeals) {
        trackPoiNavigation(intent.poi, DestinationType.Offers)
        navigator.listNavigator.navigateToDealList(
            screen = Screen.PoiDealListScreen,
            title = intent.title,
            storeIds = if (intent.poi.type == PoiInfo.Type.Store) listOf(intent.poi.id) else null,
            poiIds = if (intent.poi.type != PoiInfo.Type.Store) listOf(intent.poi.id) else null,
            popCurrent = true
        )
    }

    private fun navigateToPoiDetail(intent: Intent.NavigateToPoiDetail) {
        trackPoiNavigation(intent.poi, DestinationType.Details)
        navigator.poiNavigator.navigateToPoiDetail(intent.poi.id, popCurrent = true)
    }

    private fun navigateToPoiMap(intent: Intent.NavigateToPoiMap) {
        trackPoiNavigation(intent.poi, DestinationType.Map)
        navigator.mapNavigator.navigateToMap(true, poiIds = listOf(intent.poi.id), popCurrent = true)
    }

    private fun navigateToResultOverview(intent: Intent.NavigateToResultOverview) {
        when (intent.type) {
            ListType.Coupons -> navigator.listNavigator.navigateToDealList(
                screen = Screen.ClubDealListScreen,
                titleRes = texts.club_deals_title,
                dealTypes = listOf(Deal.Type.Coupon),
                storeIds = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    dashboard?.shoppingStoreIds
                } else {
                    null
                },
                popCurrent = true
            )

            ListType.SaleItems -> navigator.listNavigator.navigateToDealList(
                screen = Screen.SaleItemDealListScreen,
                titleRes = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    texts.online_shop_sale_items_title
                } else {
                    texts.sale_items_title
                },
                dealTypes = listOf(Deal.Type.SaleItem),
                storeIds = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    dashboard?.shoppingStoreIds
                } else {
                    null
                },
                popCurrent = true
            )

            ListType.EatingAndDrinking -> navigator.listNavigator.navigateToDealList(
                screen = Screen.RestaurantDealListScreen,
                titleRes = texts.restaurant_deals_title,
                categoryIds = dashboard?.restaurantCategoryIds,
                popCurrent = true
            )

            ListType.Stores -> navigator.listNavigator.navigateToPoiList(
                screen = Screen.StorePoiListScreen,
                titleRes = texts.stores_title,
                searchHintRes = texts.stores_search_hint,
                poiTypes = listOf(PoiType.Store),
                popCurrent = true
            )

            ListType.Restaurants -> navigator.listNavigator.navigateToPoiList(
                screen = Screen.RestaurantPoiListScreen,
                titleRes = texts.restaurants_title,
                searchHintRes = texts.restaurants_search_hint,
                poiTypes = listOf(PoiType.Restaurants),
                popCurrent = true
            )

            ListType.ServicePois -> navigator.listNavigator.navigateToPoiList(
                screen = Screen.ServiceFacilityListScreen,
                titleRes = texts.services_title,
                searchHintRes = texts.services_search_hint,
                poiTypes = PoiType.serviceTypes(),
                popCurrent = true
            )

            ListType.Services -> navigator.serviceNavigator.navigateToServices(popCurrent = true)
            ListType.LikedPois -> navigator.listNavigator.navigateToPoiList(
                screen = Screen.FavoritePoiListScreen,
                titleRes = texts.favorites_title,
                searchHintRes = texts.stores_search_hint,
                likedOnly = true,
                popCurrent = true
            )

            ListType.EntertainmentPois -> navigator.listNavigator.navigateToPoiList(
                screen = Screen.EntertainmentFacilityListScreen,
                titleRes = texts.entertainment_title,
                searchHintRes = texts.entertainment_search_hint,
                poiTypes = PoiType.entertainmentTypes(),
                popCurrent = true
            )

            ListType.Teasers -> navigator.contentNavigator.navigateToTeaserList(popCurrent = true)
            // Arrival has no overview screen, so this is a no-op.
            ListType.Arrival -> Unit
        }
    }

    private fun navigateToSignIn() {
        navigator.signInNavigator.navigateToSignInScreen(SignInContext.Reason.Dashboard.id, popCurrent = true)
    }

    private fun navigateToTeaser(intent: Intent.NavigateToTeaser) {
        val uri = intent.teaser.link?.uri
        // A teaser without a link does nothing, and is not tracked either.
        if (uri != null) {
            val trackingName = intent.teaser.trackingName
            // Tracking needs a trackingName; the link still opens without one.
            if (trackingName != null) {
                tracker.trackEvent(
                    EventContentClicked(ContentType.Teaser, trackingName, Origin.Dashboard, Screen.DashboardScreen)
                )
            }
            navigator.openUri(uri, popCurrent = true)
        }
    }

    private fun navigateToUri(intent: Intent.NavigateToUri) {
        navigator.openUri(intent.uri, popCurrent = true)
    }

    private fun handleRefreshIntent(intent: Intent.Refresh) {
        // Refresh intents never request the scroll to the mode switcher.
        refresh(intent.forceRefresh, intent.dashboardMode)
    }

    private fun trackPoiNavigation(poi: Poi, destination: DestinationType) {
        tracker.trackEvent(
            EventPoiCardSelected(
                poi = poi,
                destinationType = destination,
                origin = Origin.Dashboard,
                screenName = Screen.DashboardScreen
            )
        )
    }

    private fun handleLikePoi(intent: Intent.LikePoi) {
        likePoi(intent.poi)
    }

    private fun likePoi(poi: Poi) {
        // Logged-out users go to sign-in, and nothing is tracked or sent.
        if (!currentState.isLoggedIn) {
            navigator.signInNavigator.navigateToSignInScreen(SignInContext.Reason.Poi.id, popCurrent = true)
            return
        }
        // Tracking uses the state before the toggle: an already liked POI is reported as unliked.
        // It fires before the outcome is known.
        tracker.trackEvent(
            if (poi.isLiked) {
                EventPoiUnliked(poi, Origin.Dashboard, Screen.DashboardScreen)
            } else {
                EventPoiLiked(poi, Origin.Dashboard, Screen.DashboardScreen)
            }
        )
        // likePoi is given the POI before observe() so the collection acts on it. Each call adds
        // another collection in viewModelScope.
        likePoiUseCase.likePoi(poi)
        likePoiUseCase.observe()
            .flowOn(dispatchers.io)
            .onEach { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> refresh(forceRefresh = true)
                    is Resource.Error -> {
                        // IllegalPoiMessageException failures end silently, with no dialog.
                        if (resource.cause !is IllegalPoiMessageException) {
                            updateState { it.copy(dialogState = DialogState.PoiLikeError()) }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun clearDialogState() {
        updateState { it.copy(dialogState = null) }
    }

    private fun hideSnackbar() {
        updateState { it.copy(showStaleDataHint = false) }
    }

    /**
     * Dialog texts are string resource ids. PoiLikeError has no dismiss button, so the confirm
     * button is its only action.
     */
    sealed class DialogState : AppAlertDialog.State() {
        data class PoiLikeError(
            override val title: Int = texts.global_error_default_headline,
            override val text: Int = texts.global_error_default_description,
            override val confirmButton: Int = texts.global_error_retry,
            override val dismissButton: Int? = null
        ) : DialogState()

        /**
         * The location travels with the dialog so that ConfirmDialog can start the route without
         * other state.
         */
        data class PoiNavigation(
            val location: PoiInfo.Location,
            override val title: Int = texts.route_to_item_headline,
            override val text: Int = texts.wish_route_to_item,
            override val confirmButton: Int = texts.action_next,
            override val dismissButton: Int? = texts.action_cancel
        ) : DialogState()
    }

    sealed class Intent {
        data class Refresh(
            val forceRefresh: Boolean = false,
            val dashboardMode: DashboardMode = DashboardMode.Standard
        ) : Intent()

        data object NavigateToSignIn : Intent()
        data class LikePoi(val poi: Poi) : Intent()
        /**
         * Only the deal is used when navigating; type is carried but not read here.
         */
        data class NavigateToDealDetail(val deal: DealWithResponseStatus, val type: ListType) :
            Intent()

        data object NavigateToInboxMessages : Intent()
        data object NavigateToLiveOpeningHours : Intent()
        data object NavigateToClub : Intent()
        data object NavigateToOnlineShop : Intent()
        data object NavigateToGlobalSearch : Intent()
        data object NavigateToParkingPoiMap : Intent()
        data class SwitchDashboardMode(val mode: DashboardMode) : Intent()
        data object OnScrollPerformed : Intent()
        data object ConfirmDialog : Intent()
        data object DismissDialog : Intent()
        data object HideSnackbar : Intent()
        data class NavigateToInfoScreen(val type: ListType) : Intent()
        data class HandleServiceItem(val serviceItem: ServiceItem) : Intent()
        data class NavigateToResultOverview(val type: ListType) : Intent()
        data class HandleParkingRouteNavigation(val location: PoiInfo.Location?) : Intent()
        data class NavigateToTeaser(val teaser: Teaser) : Intent()
        data class NavigateToUri(val uri: String) : Intent()
        data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : Intent()
        data class NavigateToPoiMap(val poi: Poi) : Intent()
        data class NavigateToPoiDetail(val poi: Poi) : Intent()
        data class NavigateToPoiDeals(val poi: Poi, val title: String) : Intent()
    }

    /**
     * The defaults describe the screen before the first emission: Initial load state, logged out,
     * no items and Standard mode.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val isLoggedIn: Boolean = false,
        val items: List<DashboardData> = emptyList(),
        val dialogState: DialogState? = null,
        val inboxMessageCount: Int? = null,
        val dashboardMode: DashboardMode = DashboardMode.Standard,
        val showStaleDataHint: Boolean = false,
        val performScrollToDashboardMode: Boolean = false
    )

    companion object
}
