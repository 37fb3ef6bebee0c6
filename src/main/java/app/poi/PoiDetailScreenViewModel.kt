package app.poi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import app.account.User
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.core.ui.isOnSite
import app.dealhandler.DealHandler
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.entity.Entity.EntityType
import app.location2.LocationProvider
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation.routes.PoiDetailRoute
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.poi2.PoiLink
import app.poi2.PoiListBuilder
import app.poi2.PoiListItem
import app.poi2.MoreAboutLink
import app.poi3.Poi
import app.poi3.PoiInfo.PoiType
import app.tracking.model2.Origin
import app.ui.components.OcmAlertDialog.OcmAlertDialogState
import app.user.usecase.CurrentUserUseCase
import analytics.event.EventItemLike
import analytics.event.EventItemUnlike
import analytics.event.EventMemoriseDeal
import analytics.event.EventPoiCardSelected
import analytics.event.EventPoiDetailAccordionSelected
import analytics.event.EventPoiLinkSelected
import analytics.event.DestinationType
import poi.usecase.IllegalPoiMessageException
import poi.usecase.PoiFavoriteUseCaseBase
import poi.usecase.PoiLikeUseCaseBase
import tracking.Tracker
import tracking.Tracker.Screen

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the POI detail screen state and turns each ViewIntent from the UI into navigation,
 * tracking or use-case calls. The init block starts collecting the user and location flows and
 * then loads the POI once. refresh, likePoi and memoriseDeal each launch a new collection with
 * launchIn(viewModelScope), so all of these collections end when the view model's scope is
 * cancelled.
 */
internal class PoiDetailScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getPoiDetailUseCase: PoiFavoriteUseCaseBase,
    private var likePoiUseCase: PoiLikeUseCaseBase,
    private val getUserUseCase: CurrentUserUseCase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val locationProvider: LocationProvider,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
) : StateViewModel<PoiDetailScreenViewModel.ViewState, PoiDetailScreenViewModel.ViewIntent>() {

    /**
     * Last POI seen in a detail response. refresh keeps it when a later emission carries no POI.
     * TrackAccordionExpanded passes it to requireNotNull, so that intent throws
     * IllegalArgumentException if it arrives before any POI has loaded.
     */
    private var selectedPoi: Poi? = null
    /**
     * Navigation arguments decoded from the saved state; they supply the POI id and the
     * isInMapContext and isNested flags read by refresh and handleLink.
     */
    private val args: PoiDetailRoute = savedStateHandle.toRoute()
    /**
     * Set from isOnSite() on each location update and false until the first update arrives. It
     * decides whether a route link opens directions directly or shows the confirm dialog, and
     * which navigator location call a confirmed route uses.
     */
    private var isSignedIn = false
    /**
     * Run instead of routing when the installed location permission check returns false; cleared
     * in onCleared.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Installed from outside; when it returns false a route link runs only pendingAction.
     */
    var locationPermissionCheck: (() -> Boolean)? = null
    /**
     * Set once a memorise request succeeds and never reset afterwards; NavigateBack passes it as
     * invalidateBackStackData.
     */
    private var dealSubmitted = false
    /**
     * DealHandler receives openBrivaRo as its callback for opening a shopping pass by offer
     * id.
     */
    private val dealHandler = DealHandler(tracker, navigator, Screen.PoiDetailScreen, ::openBrivaRo)

    /**
     * Starts with LoadState.Initial, no POI, an empty title and item list, no dialog, and logged
     * out.
     */
    override fun createInitialState() = ViewState()

    /**
     * The login flag stays false until the user flow emits, so a LikePoi intent before then goes
     * to sign-in.
     */
    init {
        getUserUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { user ->
                updateState {
                    // Only the Registered account state counts as logged in; null user data or any
                    // other state gives false.
                    it.copy(isLoggedIn = user.data?.signInStatus == User.AccountState.Registered)
                }
            }
            .launchIn(viewModelScope)

        locationProvider.getLocationUpdates()
            .onEach { location -> isSignedIn = location.isOnSite() }
            .launchIn(viewModelScope)

        // The first load does not force a refresh.
        refresh()
    }

    /**
     * Most branches act synchronously. NavigateToDeal runs the deal handler in a coroutine, and
     * MemoriseDeal hands its work as a block to navigator.withSignInCheck.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.Refresh -> refresh(intent.forceRefresh)
            is ViewIntent.NavigateBack -> navigator.navigateBack(invalidateBackStackData = dealSubmitted)
            is ViewIntent.ConfirmDialog -> when (val dialogState = currentState.dialogState) {
                is DialogState.ConfirmRoute -> {
                    // The dialog is cleared before navigating, so a repeated ConfirmDialog reads a
                    // null dialog state and only clears state again.
                    updateState { it.copy(dialogState = null) }
                    with(dialogState) {
                        // isSignedIn is read when the dialog is confirmed, not when it was opened,
                        // so a location update that arrives while the dialog is showing changes
                        // which navigator call receives the coordinates.
                        if (isSignedIn) {
                            navigator.location.onLocationRequested(latitude, longitude)
                        } else {
                            navigator.location.onLocationUpdated(latitude, longitude)
                        }
                    }
                }

                else -> updateState { it.copy(dialogState = null) }
            }

            is ViewIntent.DismissDialog -> updateState { it.copy(dialogState = null) }
            is ViewIntent.NavigateToPoiMoreAboutLink -> handleMoreAboutLink(intent.link, intent.origin)
            is ViewIntent.NavigateToPoiLink -> handleLink(intent.link, intent.origin)
            is ViewIntent.LikePoi -> (intent.poi ?: currentState.poi)?.let { poi ->
                likePoi(poi, intent.origin)
            }

            is ViewIntent.NavigateToPoi -> {
                // Tracks a card selection with the Details destination before opening that POI.
                openDestination(intent.poi, DestinationType.Details)
                // The new detail screen receives only the tapped POI's id.
                navigator.poi.navigateToPoiDetail(
                    poiId = intent.poi.id,
                )
            }

            is ViewIntent.NavigateToDeal -> viewModelScope.launch {
                // Runs in viewModelScope so handleDealResponse may suspend. The handler was built
                // with openBrivaRo as its callback.
                dealHandler.handleDealResponse(intent.dealWithResponseStatus, intent.origin)
            }

            is ViewIntent.MemoriseDeal ->
                navigator.withSignInCheck(
                    scope = viewModelScope,
                    origin = UserLoginOrigin.MemoriseDeal,
                ) {
                    // memoriseDeal is called only from inside the block given to withSignInCheck.
                    memoriseDeal(intent.deal, intent.memorise, intent.origin)
                }

            is ViewIntent.NavigateToDeals ->
                navigator.screen.navigateToDealSearchScreen(
                    screenName = Screen.PoiDealListScreen,
                    poiDealsTitle = intent.title,
                    storeIds = intent.poi.takeIf { it.type == PoiType.Store }?.let { listOf(it.id) },
                    miscPoiIds = intent.poi.takeIf { it.type != PoiType.Store }?.let { listOf(it.id) },
                    popMode = PopMode.PopCurrent,
                )

            is ViewIntent.NavigateToRelatedPoiDeals -> {
                openDestination(intent.poi, DestinationType.Offers)
                // A Store POI goes into storeIds and any other type into miscPoiIds, so exactly
                // one list is non-null; for example, a Store POI with id "s1" gives storeIds =
                // ["s1"] and miscPoiIds = null.
                navigator.screen.navigateToDealSearchScreen(
                    screenName = Screen.PoiDealListScreen,
                    poiDealsTitle = intent.title,
                    storeIds = intent.poi.takeIf { it.type == PoiType.Store }?.let { listOf(it.id) },
                    miscPoiIds = intent.poi.takeIf { it.type != PoiType.Store }?.let { listOf(it.id) },
                    popMode = PopMode.PopCurrent,
                )
            }

            is ViewIntent.NavigateToRelatedPoiMap -> {
                openDestination(intent.poi, DestinationType.Map)
                // Opens a nested map showing only the related POI and pops the current screen.
                navigator.map.navigateToMapScreen(
                    isNested = true,
                    poiIds = listOf(intent.poi.id),
                    popMode = PopMode.PopCurrent,
                )
            }

            is ViewIntent.TrackAccordionExpanded -> tracker.trackProviderEvent(
                EventPoiDetailAccordionSelected(
                    poiId = requireNotNull(selectedPoi).id,
                    accordionType = intent.type,
                    origin = intent.origin,
                    screenName = Screen.PoiDetailScreen,
                )
            )
        }
    }

    /**
     * Replaces any earlier action. Passing null means a failed permission check does nothing at
     * all.
     */
    fun setPendingAction(action: (() -> Unit)?) {
        pendingAction = action
    }

    /**
     * Callback given to DealHandler at construction; forwards the id it receives to
     * navigateToActivateBrivaRo.
     */
    private fun openBrivaRo(id: String) {
        navigator.poi.navigateToActivateBrivaRo(
            brivaRoId = id,
        )
    }

    /**
     * Every link is tracked before it is acted on, including route links that end up blocked by
     * the permission check.
     */
    private fun handleLink(link: PoiLink, origin: Origin) {
        tracker.trackProviderEvent(
            EventPoiLinkSelected(
                poiId = args.poiId,
                linkType = toActionType(link),
                origin = origin,
                screenName = when {
                    // When the route says isInMapContext, the event reports MapScreen instead of
                    // PoiDetailScreen.
                    args.isInMapContext -> Screen.MapScreen
                    else -> Screen.PoiDetailScreen
                },
            )
        )

        // Contact and Phone become mailto: and tel: URIs. Menu, Reservation and WhatsApp pass
        // their URI through unchanged. Map opens the map for args.poiId.
        when (link) {
            is PoiLink.Contact -> navigator.navigateUri(
                uri = "mailto:${link.email}",
            )

            PoiLink.Map -> navigator.map.navigateToMapScreen(
                isNested = true,
                poiIds = listOf(args.poiId),
                popMode = PopMode.PopCurrent,
            )

            is PoiLink.Menu -> navigator.navigateUri(
                uri = link.uri,
            )

            is PoiLink.Phone -> navigator.navigateUri(
                uri = "tel:${link.phoneNumber}",
            )

            is PoiLink.Reservation -> navigator.navigateUri(
                uri = link.uri,
            )

            is PoiLink.Route -> {
                // A failing permission check hands over to the pending action set by the screen
                val permissionCheck = locationPermissionCheck
                // The check can block only when it is installed and returns false; with no check
                // installed, routing goes ahead as if permission were granted.
                if (permissionCheck != null && !permissionCheck()) {
                    pendingAction?.invoke()
                } else if (isSignedIn) {
                    // Directions are requested for args.poiId; the link's coordinates are not used
                    // on this path.
                    navigator.map.navigateToMapDirectionsScreen(args.poiId)
                } else {
                    // Stores the link's coordinates in the dialog state; ConfirmDialog later reads
                    // them back from there.
                    updateState {
                        it.copy(
                            dialogState = DialogState.ConfirmRoute(
                                latitude = link.latitude,
                                longitude = link.longitude,
                            )
                        )
                    }
                }
            }

            is PoiLink.WhatsApp -> navigator.navigateUri(
                uri = link.uri,
            )
        }
    }

    /**
     * Turns each MoreAboutLink into the matching PoiLink so that tracking and navigation go
     * through handleLink; for example, Email(e) becomes Contact(e) and opens a "mailto:" URI.
     */
    private fun handleMoreAboutLink(link: MoreAboutLink, origin: Origin) {
        when (link) {
            is MoreAboutLink.Email -> handleLink(PoiLink.Contact(link.email), origin)
            is MoreAboutLink.Map -> handleLink(PoiLink.Map, origin)
            is MoreAboutLink.Phone -> handleLink(PoiLink.Phone(link.phoneNumber), origin)
            is MoreAboutLink.Route -> handleLink(PoiLink.Route(link.latitude, link.longitude), origin)
        }
    }

    private fun likePoi(poi: Poi, origin: Origin) {
        // Logged-out users are sent to sign-in, and nothing is tracked or toggled.
        if (!currentState.isLoggedIn) {
            navigator.signIn.navigateToSignInScreen(
                origin = UserLoginOrigin.Poi.label,
                popMode = PopMode.PopCurrent,
            )
        } else {
            tracker.trackProviderEvent(
                when {
                    // The event reflects the state before toggling, so a POI that is currently
                    // liked logs an unlike.
                    poi.isLiked -> EventItemUnlike(poi, origin, Screen.PoiDetailScreen)
                    else -> EventItemLike(poi, origin, Screen.PoiDetailScreen)
                }
            )
            // The toggle is requested first, and then a new collector of the use case's results is
            // launched for this call.
            likePoiUseCase.toggleLike(poi)
            likePoiUseCase.observe()
                .flowOn(dispatchers.defaultDispatcher)
                .onEach { result ->
                    when (result) {
                        is Resource.Loading -> Unit

                        is Resource.Success -> {
                            // On success the back stack is cleared and a forced reload follows, so
                            // the shown like state comes from fresh data.
                            navigator.clearBackStack()
                            refresh(forceRefresh = true)
                        }

                        is Resource.Error -> {
                            // Failures caused by IllegalPoiMessageException show no dialog; any
                            // other error shows LikePoiFailed.
                            if (result.cause !is IllegalPoiMessageException) {
                                updateState { it.copy(dialogState = DialogState.LikePoiFailed()) }
                            }
                        }
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun memoriseDeal(deal: DealData, memorise: Boolean, origin: Origin) {
        // The use case takes its input through mutable properties, so all three are set before
        // observe() is called; a later call overwrites them.
        memoriseEntityUseCase.entityId = deal.id
        memoriseEntityUseCase.entityType = EntityType.Deal
        memoriseEntityUseCase.memorise = memorise
        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess {
                // Marks the back navigation to invalidate back stack data, then reloads without
                // forcing a refresh.
                dealSubmitted = true
                refresh()
            }
            .launchIn(viewModelScope)
        // Tracked as soon as the request's collector is launched, whatever the outcome of the
        // request.
        tracker.trackProviderEvent(
            EventMemoriseDeal(
                deal = deal,
                memorise = memorise,
                origin = origin,
                screen = Screen.PoiDetailScreen,
            )
        )
    }

    /**
     * Card-selection tracking shared by related-POI navigation and the map-context load; the
     * origin is always Origin.Poi.
     */
    private fun openDestination(poi: Poi, destination: DestinationType) {
        tracker.trackProviderEvent(
            EventPoiCardSelected(
                poi = poi,
                destination = destination,
                origin = Origin.Poi,
                screenName = Screen.PoiDetailScreen
            )
        )
    }

    /**
     * The force flag and the POI id are set on the use case before observe() is called. The first
     * flowOn runs observe on the default dispatcher, and the second runs the map step that builds
     * items on the IO dispatcher.
     */
    private fun refresh(forceRefresh: Boolean = false) {
        getPoiDetailUseCase.setForceRefresh(forceRefresh)
        getPoiDetailUseCase.setPoiId(args.poiId)
        getPoiDetailUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map { response ->
                response to response.data?.let {
                    // Items are built only when the response carries data; Loading or Error
                    // emissions without data map to null.
                    PoiListBuilder(
                        poiDetailResponse = it,
                        isInMapContext = args.isInMapContext
                    ).buildItems()
                }
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (response, items) ->
                val poi = response.data?.poi?.data ?: selectedPoi
                // Falls back to the previous POI, so a Loading or Error emission without data
                // keeps the POI and title already shown.
                selectedPoi = poi
                // Items are replaced on every emission: a response with no data empties the list
                // even if earlier items were shown, and the title is empty when no POI is known.
                val newState = currentState.copy(
                    poi = poi,
                    title = poi?.name.orEmpty(),
                    items = items.orEmpty(),
                )
                when (response) {
                    is Resource.Loading -> updateState {
                        newState.copy(
                            state = LoadState.Loading,
                        )
                    }

                    is Resource.Success -> {
                        updateState {
                            newState.copy(
                                state = LoadState.Success,
                            )
                        }
                        // Tracks a map-card selection only when the screen was opened from the map
                        // and not nested. This happens on every Success emission, including those
                        // after forced reloads.
                        if (args.isInMapContext && !args.isNested) {
                            poi?.let {
                                openDestination(poi, DestinationType.Map)
                            }
                        }
                    }

                    is Resource.Error -> updateState {
                        newState.copy(
                            state = LoadState.Error,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Drops both callbacks installed from outside before the base cleanup runs.
     */
    override fun onCleared() {
        locationPermissionCheck = null
        pendingAction = null
        super.onCleared()
    }

    /**
     * Whole screen state; isLoggedIn comes from the user flow, and the other fields come from
     * refresh and the dialog intents.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val poi: Poi? = null,
        val title: String = "",
        val items: List<PoiListItem> = emptyList(),
        val dialogState: DialogState? = null,
        val isLoggedIn: Boolean = false,
    )

    /**
     * Every dialog carries string resource ids from StringIds. ConfirmRoute also holds the route
     * coordinates, and LikePoiFailed has no dismiss button.
     */
    sealed class DialogState : OcmAlertDialogState() {
        data class ConfirmRoute(
            val latitude: Double,
            val longitude: Double,
            override val title: Int = StringIds.confirmRouteTitle,
            override val text: Int = StringIds.confirmRouteText,
            override val confirmButton: Int = StringIds.confirmRouteConfirmButton,
            override val dismissButton: Int? = StringIds.confirmRouteDismissButton,
        ) : DialogState()

        data class LikePoiFailed(
            override val title: Int = StringIds.likePoiFailedTitle,
            override val text: Int = StringIds.likePoiFailedText,
            override val confirmButton: Int = StringIds.likePoiFailedConfirmButton,
            override val dismissButton: Int? = null,
        ) : DialogState()
    }

    sealed class ViewIntent {
        data class Refresh(val forceRefresh: Boolean) : ViewIntent()

        data object NavigateBack : ViewIntent()

        data object ConfirmDialog : ViewIntent()

        data object DismissDialog : ViewIntent()

        /**
         * A null poi means the POI in the current state is used; if that is also null, the intent
         * does nothing.
         */
        data class LikePoi(
            val poi: Poi?,
            val origin: Origin,
        ) : ViewIntent()

        data class NavigateToPoiLink(
            val link: PoiLink,
            val origin: Origin,
        ) : ViewIntent()

        data class NavigateToPoiMoreAboutLink(
            val link: MoreAboutLink,
            val origin: Origin,
        ) : ViewIntent()

        data class NavigateToPoi(
            val poi: Poi,
            val origin: Origin,
        ) : ViewIntent()

        data class NavigateToDeal(
            val dealWithResponseStatus: DealWithResponseStatus,
            val origin: Origin,
        ) : ViewIntent()

        data class MemoriseDeal(
            val deal: DealData,
            val memorise: Boolean,
            val origin: Origin,
        ) : ViewIntent()

        /**
         * Leads to the same deal search as NavigateToRelatedPoiDeals, but only the related variant
         * also tracks a card selection.
         */
        data class NavigateToDeals(val poi: Poi, val title: String) : ViewIntent()
        data class NavigateToRelatedPoiDeals(val poi: Poi, val title: String) : ViewIntent()
        data class NavigateToRelatedPoiMap(val poi: Poi) : ViewIntent()
        /**
         * Needs selectedPoi to be loaded, because its id is taken with requireNotNull.
         */
        data class TrackAccordionExpanded(
            val type: EventPoiDetailAccordionSelected.AccordionType,
            val origin: Origin,
        ) : ViewIntent()
    }
}
