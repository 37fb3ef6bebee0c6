/*
 * Drives the dashboard screen by turning user intents into navigation calls, analytics events and
 * changes to a single ViewState. At construction it reads the route from the SavedStateHandle and
 * starts the first refresh. Each refresh configures the user and dashboard use cases, cancels the
 * running collection and collects their combined stream again. Every emission is turned into
 * display items by DashboardItemsBuilder off the main thread, then merged with login status, inbox
 * count and load state. Liking a POI or memorising a deal runs its own use case and, on success,
 * triggers another refresh in the current dashboard mode.
 */
package app.dashboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.User
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.R.string as texts
import app.core.ui.StateViewModel
import app.dashboard.CombinedDashboard
import app.dashboard.model.DashboardMode
import app.dashboard.navigation.DashboardRoute
import app.dashboard.ui.DashboardData
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.ListType
import app.dashboard2.DashboardItemsBuilder
import app.deals4.Deal.DealKind
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.memorise.BaseMemoriseEntityUseCase
import app.entity.Entity
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.navigation.helper.SignInCheck
import app.navigation.helper.navigateToServiceItem
import app.poi3.Poi
import app.poi3.PoiInfo
import app.poi3.PoiType
import app.services.ServiceItem
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.teaser.Teaser
import tracking.Tracker
import tracking.Tracker.Screen
import analytics.event.ContentType
import analytics.event.DestinationType
import analytics.event.EventItemSelected
import analytics.event.EventDashboardModeSelected
import analytics.event.EventMemoriseDeal
import analytics.event.EventPoiListMapLinkSelected
import analytics.event.EventPoiCardSelected
import analytics.event.EventItemLike
import analytics.event.EventItemUnlike
import analytics.event.EventButtonCardSelected
import app.tracking.model2.Origin
import app.ui.components.OcmAlertDialog
import app.user.usecase.CurrentUserUseCase
import app.user.usecase.withCombinedDashboard
import dashboardusecase.DashboardContentUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import poi.usecase.IllegalPoiMessageException
import poi.usecase.PoiLikeUseCaseBase

/**
 * The use cases are single instances configured through setters or properties before each
 * observe(), so the order "configure, then observe" must be kept wherever they are used.
 */
internal class DashboardScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getDashboardItemsUseCase: DashboardContentUseCase,
    private val getUserUseCase: CurrentUserUseCase,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
) : StateViewModel<DashboardScreenViewModel.ViewState, DashboardScreenViewModel.Intent>() {

    /**
     * Holds the dashboard data from the latest refresh emission and is overwritten on each one,
     * with null when an emission carries no data. navigateToResultOverview reads its store and
     * restaurant id lists, which stay null until data has arrived.
     */
    private var dashboard: CombinedDashboard? = null

    /**
     * Only the dashboard collection is tracked here so the next refresh can cancel it; the like
     * and memorise collections are not stored.
     */
    private var refreshJob: Job? = null

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    /**
     * Property initialisers and init blocks run in declaration order, so signInCheck below is
     * still unset while this block runs, and nothing called from here may use it.
     */
    init {
        // registeredTypes supplies the type mappings the route's arguments need in order to be
        // decoded.
        val route = savedStateHandle.toRoute<DashboardRoute>(DashboardRoute.registeredTypes)
        // Scrolling to the mode switcher is requested only when the screen opens in a non-Standard
        // mode. For example, a route with Shopping gives scrollToDashboardMode = true, while
        // Standard gives false.
        refresh(false, route.mode, route.mode != DashboardMode.Standard)
    }

    /**
     * Used only for navigation to deal details, and tagged with this screen.
     */
    private val signInCheck = SignInCheck(tracker, navigator, Screen.DashboardScreen)

    /**
     * The single entry point for UI events; the when has one branch for each subclass of the
     * sealed Intent.
     */
    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.ConfirmDialog -> handleConfirmDialogIntent()
            is Intent.DismissDialog -> clearDialogState()
            is Intent.HandleServiceItem -> handleServiceItemIntent(intent)
            is Intent.HideSnackbar -> hideSnackbar()
            is Intent.LikePoi -> handleLikePoi(intent)
            is Intent.NavigateToClub -> navigator.account.navigateToClubScreen(popMode = PopMode.PopCurrent)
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
                // The mode switch is tracked before the reload starts. The refresh below passes no
                // scroll flag, so performScrollToDashboardMode ends up false for this switch.
                tracker.trackProviderEvent(
                    EventDashboardModeSelected(intent.mode, Origin.Dashboard, Screen.DashboardScreen)
                )
                handleRefreshIntent(Intent.Refresh(forceRefresh = false, dashboardMode = intent.mode))
            }

            is Intent.NavigateToParkingPoiMap -> {
                // Opens the map filtered to parking POIs, tracked as a list-to-map link from the
                // dashboard.
                tracker.trackProviderEvent(EventPoiListMapLinkSelected(Origin.Dashboard, Screen.DashboardScreen))
                navigator.map.navigateToMapScreen(true, listOf(PoiType.Parking), popMode = PopMode.PopCurrent)
            }

            is Intent.HandleParkingRouteNavigation -> {
                val location = intent.location
                // A null location is ignored: no dialog is shown. Otherwise the dialog waits for
                // ConfirmDialog, which handleConfirmDialogIntent turns into a location request.
                if (location != null) {
                    updateState { it.copy(dialogState = DialogState.PoiNavigation(location)) }
                }
            }

            is Intent.OnScrollPerformed -> updateState { it.copy(performScrollToDashboardMode = false) }
            is Intent.MemoriseDeal -> navigator.withSignInCheck(
                viewModelScope,
                UserLoginOrigin.MemoriseDeal
            ) {
                // Runs inside the withSignInCheck block, with the deal and flag carried by the
                // intent.
                memoriseDeal(intent)
            }
        }
    }

    /**
     * Callers that pass only a mode (memorise, Refresh intents) get forceRefresh false and no
     * scroll request.
     */
    private fun refresh(
        forceRefresh: Boolean = false,
        dashboardMode: DashboardMode = DashboardMode.Standard,
        scrollToDashboardMode: Boolean = false
    ) {
        // User details are always requested, whatever the mode or refresh flag.
        getUserUseCase.setIncludeDetails(true)
        // The same forceRefresh value goes to both use cases, so they are always forced or not
        // forced together.
        getUserUseCase.setForceRefresh(forceRefresh)
        getDashboardItemsUseCase.setForceRefresh(forceRefresh)
        getDashboardItemsUseCase.setDashboardMode(dashboardMode)
        // Parameters are set on the shared use case instances before observe(), so the flow reads
        // them. Each call starts a new collection in viewModelScope; the earlier collection is
        // cancelled here.
        refreshJob?.cancel()
        // Each flowOn applies to the operators above it: observe() runs on the IO dispatcher, and
        // the item building in map runs on the default dispatcher. onEach and the state updates
        // run in viewModelScope.
        refreshJob = getUserUseCase.withCombinedDashboard(getDashboardItemsUseCase).observe()
            .flowOn(dispatchers.ioDispatcher)
            .map { resource ->
                val result = resource.data
                // Both builder arguments may be null, for example when a resource carries no data.
                // The resource is kept alongside the items so onEach can pick the load state.
                resource to DashboardItemsBuilder(result?.dataResult?.data, result?.user).buildItems()
            }
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { (resource, items) ->
                // The dashboard mode switcher, if present, has to be the second item
                val dashboardModeItem = items.firstOrNull { it is DashboardModeListData }
                // check throws IllegalStateException out of the collector, which ends this
                // collection. For example, items with the mode list at index 1 pass, while the
                // mode list at index 0 or 2 fails. A list without a mode list always passes.
                check(dashboardModeItem == null || items.indexOf(dashboardModeItem) == 1)
                dashboard = resource.data?.dataResult?.data
                // Fields not set below, such as dialogState, are carried over from this snapshot;
                // updateState then replaces the whole state with the copy built from it.
                val viewState = currentState
                // Only the Registered status counts as logged in. Any other status, or a missing
                // user, gives false.
                val isLoggedIn = resource.data?.user?.data?.signInStatus == User.AccountState.Registered
                // Counts of zero or below become null. For example, 0 is stored as null and 3
                // stays 3, so an empty inbox is stored the same way as an unknown one.
                val inboxMessageCount = resource.data?.dataResult?.data?.inboxMessageCount?.takeIf { it > 0 }
                val isLoading = resource is Resource.Loading
                // The scroll flag becomes true only on a non-Loading emission. For a Shopping
                // route, the Loading emission gives false and the later Success or Error gives
                // true, until OnScrollPerformed clears it.
                val newState = viewState.copy(
                    isLoggedIn = isLoggedIn,
                    items = items,
                    inboxMessageCount = inboxMessageCount,
                    dashboardMode = dashboardMode,
                    showStaleDataHint = false,
                    performScrollToDashboardMode = !isLoading && scrollToDashboardMode,
                )
                // Error keeps the items built from the resource and shows the stale hint only when
                // the resource is stale. Loading and Success keep the false value set above.
                when (resource) {
                    is Resource.Error -> updateState {
                        newState.copy(state = LoadState.Error, showStaleDataHint = resource.isStale)
                    }

                    is Resource.Loading -> updateState { newState.copy(state = LoadState.Loading) }
                    is Resource.Success -> updateState { newState.copy(state = LoadState.Success) }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only the PoiNavigation dialog leads to an action: its location's latitude and longitude are
     * handed to the location navigator. Any other dialog, including PoiLikeError whose confirm
     * button uses the retry text, is just closed.
     */
    private fun handleConfirmDialogIntent() {
        val dialogState = currentState.dialogState
        if (dialogState is DialogState.PoiNavigation) {
            val location = dialogState.location
            navigator.location.onLocationRequested(location.lat, location.lon)
            updateState { it.copy(dialogState = null) }
        } else {
            updateState { it.copy(dialogState = null) }
        }
    }

    private fun handleServiceItemIntent(intent: Intent.HandleServiceItem) {
        navigateToServiceItem(intent.serviceItem, navigator, true)
    }

    /**
     * The use case is configured through three properties and then observed. On success it
     * refreshes in whatever mode is current at that time, without forcing and without scrolling.
     * The tracking call runs right after the collection is launched, without waiting for the
     * result.
     */
    private fun memoriseDeal(intent: Intent.MemoriseDeal) {
        memoriseEntityUseCase.entityId = intent.deal.id
        memoriseEntityUseCase.entityType = Entity.EntityType.Deal
        memoriseEntityUseCase.memorise = intent.memorise
        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.ioDispatcher)
            .onSuccess {
                // currentState is read when success arrives, so a mode switched in the meantime is
                // the one reloaded.
                refresh(dashboardMode = currentState.dashboardMode)
            }
            .launchIn(viewModelScope)
        tracker.trackProviderEvent(
            EventMemoriseDeal(
                deal = intent.deal,
                memorise = intent.memorise,
                origin = Origin.Dashboard,
                screen = Screen.DashboardScreen
            )
        )
    }

    private fun handleNavigateToDealDetailIntent(intent: Intent.NavigateToDealDetail) {
        // Runs in a viewModelScope coroutine, so it is cancelled together with the ViewModel.
        viewModelScope.launch {
            signInCheck.navigateToDealDetail(intent.deal, Origin.Dashboard)
        }
    }

    private fun navigateToGlobalSearch() {
        navigator.screen.navigateToGlobalSearchScreen(
            placeholder = texts.global_search_hint,
            screenName = Screen.GlobalSearchScreen,
            popMode = PopMode.PopCurrent
        )
    }

    private fun navigateToInboxMessages() {
        navigator.inbox.navigateToInboxMessagesScreen(popMode = PopMode.PopCurrent)
    }

    private fun navigateToInfoScreen(intent: Intent.NavigateToInfoScreen) {
        // Logged-in users go to the brivaRo screen. Others are sent to sign-in, with an origin
        // only for Coupons; for example, Stores gives a null reason, so no label is passed.
        if (currentState.isLoggedIn) {
            navigator.brivaRo.navigateToZendaTiaScreen(popMode = PopMode.PopCurrent)
        } else {
            val reason = when (intent.type) {
                ListType.Coupons -> UserLoginOrigin.ClubDeals
                else -> null
            }
            navigator.signIn.navigateToSignInScreen(reason?.label, popMode = PopMode.PopCurrent)
        }
    }

    private fun navigateToLiveOpeningHours() {
        // The opening-hours button is tracked before navigating.
        tracker.trackProviderEvent(
            EventButtonCardSelected(EventButtonCardSelected.ButtonCardId.OpeningHours, Screen.DashboardScreen)
        )
        navigator.poi.navigateToOpeningHours(popMode = PopMode.PopCurrent)
    }

    private fun navigateToOnlineShop() {
        // The event is tracked before the sign-in-gated navigation is attempted.
        tracker.trackProviderEvent(
            EventButtonCardSelected(EventButtonCardSelected.ButtonCardId.OnlineShop, Screen.DashboardScreen)
        )
        navigator.withSignInCheck(viewModelScope, UserLoginOrigin.OnlineShop) {
            navigator.onlineShop.navigateToOnlineShop(popMode = PopMode.PopCurrent)
        }
    }

    private fun navigateToPoiDeals(intent: Intent.NavigateToPoiDeals) {
        trackPoiNavigation(intent.poi, DestinationType.Offers)
        // Exactly one of storeIds and miscPoiIds is set. For example, a Store POI with id 7 gives
        // storeIds [7] and miscPoiIds null; any other POI type gives miscPoiIds [7] and storeIds
        // null.
        navigator.screen.navigateToDealSearchScreen(
            screenName = Screen.PoiDealListScreen,
            poiDealsTitle = intent.title,
            storeIds = if (intent.poi.type == PoiInfo.PoiType.Store) listOf(intent.poi.id) else null,
            miscPoiIds = if (intent.poi.type != PoiInfo.PoiType.Store) listOf(intent.poi.id) else null,
            popMode = PopMode.PopCurrent
        )
    }

    private fun navigateToPoiDetail(intent: Intent.NavigateToPoiDetail) {
        // Tracked with the Details destination; the map and deals paths differ only in the
        // destination they pass.
        trackPoiNavigation(intent.poi, DestinationType.Details)
        navigator.poi.navigateToPoiDetail(intent.poi.id, popMode = PopMode.PopCurrent)
    }

    private fun navigateToPoiMap(intent: Intent.NavigateToPoiMap) {
        trackPoiNavigation(intent.poi, DestinationType.Map)
        navigator.map.navigateToMapScreen(true, poiIds = listOf(intent.poi.id), popMode = PopMode.PopCurrent)
    }

    private fun navigateToResultOverview(intent: Intent.NavigateToResultOverview) {
        // Maps a list type to its full result screen. Coupons and SaleItems are limited to the
        // dashboard's shopping store ids only in Shopping mode. In any other mode, or before data
        // has loaded, no store filter is passed.
        when (intent.type) {
            ListType.Coupons -> navigator.screen.navigateToDealSearchScreen(
                screenName = Screen.ClubDealListScreen,
                title = texts.club_deals_title,
                types = listOf(DealKind.Coupon),
                storeIds = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    dashboard?.shoppingStoreIds
                } else {
                    null
                },
                popMode = PopMode.PopCurrent
            )

            ListType.SaleItems -> navigator.screen.navigateToDealSearchScreen(
                screenName = Screen.SaleItemDealListScreen,
                title = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    // Shopping mode uses the online-shop title for sale items; all other modes use
                    // the general one.
                    texts.online_shop_sale_items_title
                } else {
                    texts.sale_items_title
                },
                types = listOf(DealKind.SaleItem),
                storeIds = if (currentState.dashboardMode == DashboardMode.Shopping) {
                    dashboard?.shoppingStoreIds
                } else {
                    null
                },
                popMode = PopMode.PopCurrent
            )

            // The restaurant ids come from the loaded dashboard regardless of mode, and are null
            // before the first emission with data.
            ListType.EatingAndDrinking -> navigator.screen.navigateToDealSearchScreen(
                screenName = Screen.RestaurantDealListScreen,
                title = texts.restaurant_deals_title,
                restaurantIds = dashboard?.restaurantCategoryIds,
                popMode = PopMode.PopCurrent
            )

            ListType.Stores -> navigator.screen.navigateToPoiSearchScreen(
                screenName = Screen.StorePoiListScreen,
                title = texts.stores_title,
                placeholder = texts.stores_search_hint,
                typeFilter = listOf(PoiType.Store),
                popMode = PopMode.PopCurrent
            )

            ListType.Restaurants -> navigator.screen.navigateToPoiSearchScreen(
                screenName = Screen.RestaurantPoiListScreen,
                title = texts.restaurants_title,
                placeholder = texts.restaurants_search_hint,
                typeFilter = listOf(PoiType.Restaurants),
                popMode = PopMode.PopCurrent
            )

            ListType.ServicePois -> navigator.screen.navigateToPoiSearchScreen(
                screenName = Screen.ServiceFacilityListScreen,
                title = texts.services_title,
                placeholder = texts.services_search_hint,
                typeFilter = PoiType.serviceTypes(),
                popMode = PopMode.PopCurrent
            )

            ListType.Services -> navigator.services.navigateToServicesScreen(popMode = PopMode.PopCurrent)
            // Liked POIs have no type filter; likedPoisOnly restricts the list, and the store
            // search hint is reused as placeholder.
            ListType.LikedPois -> navigator.screen.navigateToPoiSearchScreen(
                screenName = Screen.FavoritePoiListScreen,
                title = texts.favorites_title,
                placeholder = texts.stores_search_hint,
                likedPoisOnly = true,
                popMode = PopMode.PopCurrent
            )

            ListType.EntertainmentPois -> navigator.screen.navigateToPoiSearchScreen(
                screenName = Screen.EntertainmentFacilityListScreen,
                title = texts.entertainment_title,
                placeholder = texts.entertainment_search_hint,
                typeFilter = PoiType.entertainmentTypes(),
                popMode = PopMode.PopCurrent
            )

            ListType.Teasers -> navigator.dashboard.navigateToTeasersScreen(popMode = PopMode.PopCurrent)
            // Arrival has no overview screen, so this intent does nothing for it.
            ListType.Arrival -> Unit
        }
    }

    private fun navigateToSignIn() {
        // Sign-in from the dashboard passes the Dashboard origin label.
        navigator.signIn.navigateToSignInScreen(UserLoginOrigin.Dashboard.label, popMode = PopMode.PopCurrent)
    }

    private fun navigateToTeaser(intent: Intent.NavigateToTeaser) {
        // A teaser without a link uri is ignored entirely, including tracking. With a uri,
        // navigation always happens, but the selection is tracked only when a trackingName is
        // present.
        val uri = intent.teaser.link?.uri
        if (uri != null) {
            val trackingName = intent.teaser.trackingName
            if (trackingName != null) {
                tracker.trackProviderEvent(
                    EventItemSelected(ContentType.Teaser, trackingName, Origin.Dashboard, Screen.DashboardScreen)
                )
            }
            navigator.navigateUri(uri, popMode = PopMode.PopCurrent)
        }
    }

    private fun navigateToUri(intent: Intent.NavigateToUri) {
        navigator.navigateUri(intent.uri, popMode = PopMode.PopCurrent)
    }

    private fun handleRefreshIntent(intent: Intent.Refresh) {
        // Refresh intents never request the scroll, so performScrollToDashboardMode stays false
        // for them.
        refresh(intent.forceRefresh, intent.dashboardMode)
    }

    /**
     * Shared event for the POI detail, map and deals navigation paths, so all three are reported
     * with the same origin and screen.
     */
    private fun trackPoiNavigation(poi: Poi, destination: DestinationType) {
        tracker.trackProviderEvent(
            EventPoiCardSelected(
                poi = poi,
                destination = destination,
                origin = Origin.Dashboard,
                screenName = Screen.DashboardScreen
            )
        )
    }

    private fun handleLikePoi(intent: Intent.LikePoi) {
        likePoi(intent.poi)
    }

    /**
     * Logged-out users are sent to sign-in and nothing else happens. The event is chosen from
     * poi.isLiked before the toggle: a liked POI is tracked as unlike, an unliked one as like.
     */
    private fun likePoi(poi: Poi) {
        if (!currentState.isLoggedIn) {
            navigator.signIn.navigateToSignInScreen(UserLoginOrigin.Poi.label, popMode = PopMode.PopCurrent)
            return
        }
        tracker.trackProviderEvent(
            if (poi.isLiked) {
                EventItemUnlike(poi, Origin.Dashboard, Screen.DashboardScreen)
            } else {
                EventItemLike(poi, Origin.Dashboard, Screen.DashboardScreen)
            }
        )
        // toggleLike is given the POI before observe() so the collection acts on it. Each call adds
        // another collection in viewModelScope.
        likePoiUseCase.toggleLike(poi)
        likePoiUseCase.observe()
            .flowOn(dispatchers.ioDispatcher)
            .onEach { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> refresh(forceRefresh = true, dashboardMode = currentState.dashboardMode)
                    is Resource.Error -> {
                        // Errors caused by IllegalPoiMessageException show no dialog; any other
                        // error opens the generic PoiLikeError dialog, which ConfirmDialog or
                        // DismissDialog later clear.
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
        // Only clears the hint; the next refresh emission sets it again if its resource is a stale
        // error.
        updateState { it.copy(showStaleDataHint = false) }
    }

    /**
     * Dialog contents are string resource ids for OcmAlertDialog, with defaults for each dialog.
     * PoiLikeError has no dismiss button; PoiNavigation also carries the location used when it is
     * confirmed.
     */
    sealed class DialogState : OcmAlertDialog.OcmAlertDialogState() {
        data class PoiLikeError(
            override val title: Int = texts.global_error_default_headline,
            override val text: Int = texts.global_error_default_description,
            override val confirmButton: Int = texts.global_error_retry,
            override val dismissButton: Int? = null
        ) : DialogState()

        data class PoiNavigation(
            val location: PoiInfo.Location,
            override val title: Int = texts.route_to_item_headline,
            override val text: Int = texts.wish_route_to_item,
            override val confirmButton: Int = texts.action_next,
            override val dismissButton: Int? = texts.action_cancel
        ) : DialogState()
    }

    /**
     * Every user event the screen can send; each one is handled by a branch in handleIntent.
     */
    sealed class Intent {
        /**
         * The defaults reload in Standard mode without forcing.
         */
        data class Refresh(
            val forceRefresh: Boolean = false,
            val dashboardMode: DashboardMode = DashboardMode.Standard
        ) : Intent()

        data object NavigateToSignIn : Intent()
        data class LikePoi(val poi: Poi) : Intent()
        /**
         * Only the deal is used for navigation; the list type travels with it.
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
        /**
         * Nullable so the UI can send the intent even without a location; a null location opens no
         * dialog.
         */
        data class HandleParkingRouteNavigation(val location: PoiInfo.Location?) : Intent()
        data class NavigateToTeaser(val teaser: Teaser) : Intent()
        data class NavigateToUri(val uri: String) : Intent()
        /**
         * memorise is passed to the use case and to tracking unchanged; true and false take the
         * same path.
         */
        data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : Intent()
        data class NavigateToPoiMap(val poi: Poi) : Intent()
        data class NavigateToPoiDetail(val poi: Poi) : Intent()
        data class NavigateToPoiDeals(val poi: Poi, val title: String) : Intent()
    }

    /**
     * dashboardMode is the mode of the latest refresh. inboxMessageCount is null for zero or
     * missing counts. performScrollToDashboardMode is a one-shot flag that the UI clears with
     * OnScrollPerformed.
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
