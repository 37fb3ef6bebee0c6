/*
 * Drives a map screen that shows points of interest through the static UnityBridge, paired with a
 * bottom sheet whose content is a discovery list, a search result list or a single POI detail,
 * each backed by its own child view model. The view model registers itself as
 * UnityBridge.callback, so map events such as camera moves, taps and readiness arrive as
 * MapCallbacks overrides, while UI events arrive through handleIntent as ViewIntent values. Once
 * the map is up, onMapInitialized loads POI layer data, and refreshPois then applies the current
 * PoiSearchFilters and pushes the resulting ids to the map as active or highlighted. Most methods
 * that call the bridge return early unless MapCallbacks.mapState.rotationEnabled is set, and the
 * code also uses that flag as its readiness signal. All state changes go through updateState on an
 * immutable ViewState.
 */
package app.map2

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.UserSettings
import analytics.event.ContentType
import analytics.event.EventItemPresented
import app.analytics.event.EventSearch
import app.core.LogSettings
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.core.ui.isOnSite
import app.deals4.DealResponse.DealStatus
import app.deals4.DealWithResponseStatus
import app.discovery.DiscoverySheetScreenViewModel
import app.errors.MapNotReadyError
import app.location2.LocationProvider
import app.poi3.Poi
import mapcamera.LocationFollowMode
import mapcamera.Perspective
import app.map.model.SheetContent
import app.map.navigation.MapRoute
import app.map.result.ResultSheetScreenViewModel
import app.map.usecase.ContentUseCase
import app.map.usecase.ResultUseCase
import app.map.usecase.SheetContentUseCase
import app.map.usecase.SheetStateUseCase
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation.routes.PoiDetailRoute
import app.navigation5.AppNavigator
import app.permission.tracking.LocationAccuracy
import app.permission.tracking.LocationPermStatus
import app.permission.tracking.LocationUsageStatus
import app.permission.tracking.PermissionAllowEvent
import app.permission.tracking.PermissionDeclineEvent
import app.permission.tracking.PermissionMedium
import app.permission.tracking.PermissionOrigin
import app.permission.tracking.PermissionSource
import app.permission.tracking.PermissionValue
import app.poi.PoiDetailScreenViewModel
import poi.usecase.PoiFavoriteUseCaseBase
import poi.usecase.PoiLikeUseCaseBase
import app.poi3.PoiInfo
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem
import app.search6.SearchHistoryItemDeleteBase
import tracking.Tracker
import app.tracking.model2.Origin
import app.ui.components.OcmAlertDialog.DefaultOcmAlertDialogState
import app.user.usecase.CurrentUserUseCase
import app.user.usecase.UserSettingsUseCase
import de.solvitia.maplibrary.Float3
import de.solvitia.maplibrary.UnityBridge
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Owns the map screen's ViewState and translates between it and the bridge. Many of its
 * dependencies are passed through to the child sheet view models it builds in
 * discoverySheetContent, poiDetailSheetContent and resultSheetContent, so those children share
 * this view model's use cases, navigator and tracker.
 */
internal class MapScreenViewModel(
    private val dispatchers: DispatcherProvider,
    private val getDiscoverySheetContentUseCase: SheetContentUseCase,
    private val getFilteredPoisUseCase: SheetStateUseCase,
    private val getMapPoisUseCase: ContentUseCase,
    private val getMapSearchResultUseCase: ResultUseCase,
    private val getPoiDetailUseCase: PoiFavoriteUseCaseBase,
    private val getUserSettingsUseCase: UserSettingsUseCase,
    private val getUserUseCase: CurrentUserUseCase,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val deleteSearchHistoryItemUseCase: SearchHistoryItemDeleteBase,
    private val locationProvider: LocationProvider,
    private val navigator: AppNavigator,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
    ) : StateViewModel<MapScreenViewModel.ViewState, MapScreenViewModel.ViewIntent>(), MapCallbacks {

    /**
     * Vertical camera offset, already scaled from the view's value by SetVerticalMapOffset.
     * showPoi always applies it, and showHighlightedPois applies it only while a Result sheet is
     * shown.
     */
    private var cameraVerticalOffset: Int = 0
    /**
     * Ids last set active on the map. The value is null until the first filtered result arrives,
     * and while it is null showPoi does not call poiSetActive. resetPoiHighlight restores this set
     * after a single POI was focused.
     */
    private var activePoiIds: List<String>? = null

    /**
     * Collector of the filtered-POI flow. refreshPois cancels it before starting another, so only
     * the latest filters drive the map and state.
     */
    private var refreshPoisJob: Job? = null

    /**
     * Navigation arguments decoded from the saved state. They supply the initial filters, the
     * nested flag, and whether the camera position is reset.
     */
    private val route: MapRoute = savedStateHandle.toRoute<MapRoute>(MapRoute.navTypeMap)

    /**
     * Heading in whole degrees, updated from each camera rotation report and exposed read-only
     * through cameraHeading.
     */
    private val cameraHeadingState = MutableStateFlow(0)

    val cameraHeading: StateFlow<Int> = cameraHeadingState

    /**
     * Alert used when the user asks to follow location while off site and the intent reports
     * location as enabled. It is built once, on first use.
     */
    private val locationServices by lazy {
        DefaultOcmAlertDialogState(
            MapStrings.locationServicesTitle,
            MapStrings.locationServicesMessage,
            StringIds.ok,
            null
        )
    }

    /**
     * Alert used for the same request when the intent reports location as not enabled.
     */
    private val locationPermission by lazy {
        DefaultOcmAlertDialogState(
            MapStrings.locationPermissionTitle,
            MapStrings.locationPermissionMessage,
            StringIds.ok,
            null
        )
    }

    /**
     * The instance registers as the bridge callback before anything else, so readiness events
     * raised later reach it. If rotation is already enabled, the map is treated as up right away.
     * Otherwise, after the four-second wait, a rotation flag that is still off is reported to the
     * tracker as MapNotReadyError.
     */
    init {
        UnityBridge.callback = this;
        if (MapCallbacks.mapState.rotationEnabled) {
            onMapInitialized()
            updateState { it.copy(mapReady = true) }
        } else {
            // Shows the map anyway if it has not reported readiness after four seconds.
            viewModelScope.launch {
                delay(4000L)
                // mapReady() may already have set the flag during the wait, and the check skips a
                // redundant update in that case.
                if (!currentState.mapReady) {
                    updateState { state -> state.copy(mapReady = true) }
                }
                if (!MapCallbacks.mapState.rotationEnabled) {
                    tracker.trackProviderEvent(MapNotReadyError())
                }
            }
        }
    }

    /**
     * Called from init when the map is already up and from mapStarting. It sets the on-site
     * radius, resets the camera, starts observing POI layer data with a refresh and camera
     * framing, and streams device locations to the map.
     */
    private fun onMapInitialized() {
        mapGpsSettingsInTheOceanForTesting()
        resetCameraOnLocation()
        showMapPoiContent(needRefresh = true, needResult = true)
        locationProvider.getLocationUpdates()
            .onEach { location ->
                UnityBridge.mapSetGpsPosition(location.latitude, location.longitude, location.accuracy, location.time)
                // Only a change of the on-site flag touches state. Leaving the site also sets the
                // follow mode to None, in line with switchLocationFollowMode refusing to follow
                // while off site.
                val isOnSite = location.isOnSite()
                if (isOnSite != currentState.isUserOnSite) {
                    if (!isOnSite) {
                        setLocationFollowMode(LocationFollowMode.None)
                    }
                    updateState { it.copy(isUserOnSite = isOnSite) }
                }
            }
            .launchIn(viewModelScope)
        // Debug GPS on the map is switched on only when LogSettings.debugGpsEnabled is set.
        if (LogSettings.debugGpsEnabled) {
            UnityBridge.mapEnableDebugGps(true)
        }
    }

    /**
     * Applies a PoiSearchFilters set to the filtered-POI use case and mirrors every emission into
     * state and onto the map. With highlight false the camera is not moved to the result set,
     * which mapEmptyAreaTapped relies on when returning to discovery.
     */
    private fun refreshPois(
        highlight: Boolean = true,
        poiSearchFilters: PoiSearchFilters = currentState.searchFilters,
    ) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        // The filters are pushed into the use case before observe() is collected. Each call
        // replaces the previous collector.
        getFilteredPoisUseCase.setPoiIds(poiSearchFilters.poiIds)
        getFilteredPoisUseCase.setSearchQuery(poiSearchFilters.searchQuery)
        getFilteredPoisUseCase.setFilterItems(poiSearchFilters.filterItems)
        getFilteredPoisUseCase.setTypeFilter(poiSearchFilters.typeFilter)
        getFilteredPoisUseCase.setLikedPoisOnly(poiSearchFilters.likedPoisOnly)

        // Cancelling here keeps a slower earlier query from overwriting the results of a newer
        // one.
        refreshPoisJob?.cancel()
        refreshPoisJob = getFilteredPoisUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                result.data?.let {
                    // A single hit keeps fullPoiIds as the active set, while two or more hits make
                    // exactly those ids active. For example, poiIds [x] stores fullPoiIds and then
                    // focuses x through showPoi, while poiIds [x, y] stores [x, y].
                    activePoiIds = if (it.poiIds.size == 1) {
                        it.fullPoiIds
                    } else {
                        it.poiIds
                    }
                    showHighlightedPois(it.poiIds, highlight)
                }
                // State is updated on every emission, including Loading and errors without data.
                // The stored filters are a copy of the ones this flow was built from.
                updateState {
                    it.copy(
                        state = LoadState.fromResult(result),
                        searchFilters = poiSearchFilters.copy(),
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The camera position is reset only when the route asks for it. After the guard, GPS and
     * compass following are always switched off.
     */
    private fun resetCameraOnLocation() {
        if (!MapCallbacks.mapState.rotationEnabled) return
        if (route.resetPosition) {
            UnityBridge.cameraResetPosition(false)
        }
        UnityBridge.cameraFollowGps(false)
        UnityBridge.cameraFollowCompass(false)
    }

    /**
     * Focuses one POI: it adds the POI to the active set if missing, highlights only that POI,
     * frames the camera on it with the sheet offset, and swaps the sheet to its detail view. For
     * example, active [a, b] with poiId c gives [a, b, c], while poiId a leaves [a, b].
     */
    private fun showPoi(poiId: String) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        activePoiIds
            ?.let { if (!it.contains(poiId)) it.plus(poiId) else it }
            ?.let { ids ->
                UnityBridge.poiSetActive(ids.toTypedArray())
                activePoiIds = ids
            }
        arrayOf(poiId).let {
            UnityBridge.poiSetHighlight(it)
            UnityBridge.cameraOffsetVertical(cameraVerticalOffset)
            UnityBridge.cameraLookAt(it, false, true)
        }
        showDirectories(poiId)
    }

    /**
     * A single id is handed to showPoi, which also opens its detail sheet. An empty list or two or
     * more ids become the active set, with no highlight.
     */
    private fun showHighlightedPois(poiIds: List<String>, highlight: Boolean) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        if (poiIds.size == 1) {
            showPoi(poiIds.first())
            return
        }
        poiIds.toTypedArray().let { ids ->
            UnityBridge.poiSetActive(ids)
            // The offset applies only while a Result sheet is shown; any other sheet frames with
            // 0.
            UnityBridge.cameraOffsetVertical(if (currentState.sheetContent is SheetContent.Result) cameraVerticalOffset else 0)
            UnityBridge.poiSetHighlight(emptyArray())
            // The camera is moved to the set only when highlight is true.
            if (highlight) {
                UnityBridge.cameraLookAt(ids, false, true)
            }
        }
    }

    /**
     * Called first in onMapInitialized, before any location is streamed to the map.
     */
    private fun mapGpsSettingsInTheOceanForTesting() {
        if (!MapCallbacks.mapState.rotationEnabled) return

        UnityBridge.mapSetOnSiteRadius(1000f);
    }

    /**
     * The three sheet swaps share one pattern: clear the outgoing content, then replace it and set
     * the sheet height. This overload returns to discovery at the small height.
     */
    private fun showResult() {
        currentState.sheetContent.clear()
        updateState {
            it.copy(sheetContent = discoverySheetContent(), sheetState = SheetState.ExpandedSmall)
        }
    }

    /**
     * The detail sheet for one POI opens at the medium height.
     */
    private fun showDirectories(poiId: String) {
        currentState.sheetContent.clear()
        updateState {
            it.copy(sheetContent = poiDetailSheetContent(poiId), sheetState = SheetState.ExpandedMedium)
        }
    }

    /**
     * The result list for the given filters opens at the medium height.
     */
    private fun showResult(poiSearchFilter: PoiSearchFilters) {
        currentState.sheetContent.clear()
        updateState {
            it.copy(sheetContent = resultSheetContent(poiSearchFilter), sheetState = SheetState.ExpandedMedium)
        }
    }

    /**
     * Activates the mode on the map and then records it in state. Follow changes the map reports
     * back are stored separately by the cameraFollow*Changed callbacks.
     */
    private fun setLocationFollowMode(locationFollowMode: LocationFollowMode) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        locationFollowMode.activate()
        updateState { it.copy(locationFollowMode = locationFollowMode) }
    }

    /**
     * Watches user settings once the OS permission is granted. Both Success and Error read data,
     * so an Error carrying data still counts, while null data never navigates. Each emission with
     * Undefined consent navigates again.
     */
    private fun fetchLocationEvents() {
        getUserSettingsUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success, is Resource.Error -> {
                        if (result.data?.locationUsageConsent == UserSettings.ConsentStatus.Undefined) {
                            // An Undefined consent opens the permission delegate screen above
                            // this one, which gets its result back on resume.
                            navigator.map.navigateToLocationPermissionDelegateScreen()
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Tracks the answer to the in-app location prompt (PermissionSource.Custom) and sets the
     * LocationUsageStatus user property to match.
     */
    private fun locationPermissionGranted(granted: Boolean) {
        if (granted) {
            tracker.trackProviderEvent(
                PermissionAllowEvent(
                    PermissionOrigin.Map,
                    PermissionMedium.Location,
                    PermissionSource.Custom,
                    value = PermissionValue.WhileInUse
                )
            )
            tracker.setUserProperty(
                LocationUsageStatus(LocationUsageStatus.LocationUsageState.Authorized)
            )
        } else {
            tracker.trackProviderEvent(
                PermissionDeclineEvent(
                    PermissionOrigin.Map,
                    PermissionMedium.Location,
                    PermissionSource.Custom,
                    value = PermissionValue.Declined
                )
            )
            tracker.setUserProperty(
                LocationUsageStatus(LocationUsageStatus.LocationUsageState.Denied)
            )
        }
    }

    /**
     * Builds a fresh discovery child view model on each call. The caller clears the previous
     * content before swapping it in.
     */
    private fun discoverySheetContent(): SheetContent.Discovery =
        SheetContent.Discovery(
            DiscoverySheetScreenViewModel(
                getDiscoverySheetContentUseCase = getDiscoverySheetContentUseCase,
                getUserUseCase = getUserUseCase,
                likePoiUseCase = likePoiUseCase,
                navigator = navigator,
            )
        )

    /**
     * Tracks the system permission answer (PermissionSource.Native) and sets LocationPermStatus.
     * Accuracy is attached only to grants, as Precise when precise is true and Coarse otherwise.
     */
    private fun osLocationPermissionGranted(
        granted: Boolean,
        precise: Boolean = false,
    ) {
        if (granted) {
            tracker.trackProviderEvent(
                PermissionAllowEvent(
                    PermissionOrigin.Map,
                    PermissionMedium.Location,
                    PermissionSource.Native,
                    PermissionValue.WhileInUse,
                    level = if (precise) LocationAccuracy.Precise else LocationAccuracy.Coarse,
                )
            )
            tracker.setUserProperty(
                LocationPermStatus(LocationPermStatus.LocationPermState.WhileInUse)
            )
        } else {
            tracker.trackProviderEvent(
                PermissionDeclineEvent(
                    PermissionOrigin.Map,
                    PermissionMedium.Location,
                    PermissionSource.Native,
                    PermissionValue.Declined
                )
            )
            tracker.setUserProperty(
                LocationPermStatus(LocationPermStatus.LocationPermState.Declined)
            )
        }
    }

    /**
     * The child view model receives its arguments as a PoiDetailRoute converted to saved state.
     * The route is marked as shown in map context and takes this screen's nested flag.
     */
    private fun poiDetailSheetContent(poiId: String): SheetContent.PoiDetail {
        val viewModel = PoiDetailScreenViewModel(
            savedStateHandle = PoiDetailRoute(
                poiId = poiId,
                isInMapContext = true,
                isNested = route.isNested
            ).toSavedState(),
            navigator = navigator,
            getPoiDetailUseCase = getPoiDetailUseCase,
            likePoiUseCase = likePoiUseCase,
            getUserUseCase = getUserUseCase,
            memoriseEntityUseCase = memoriseEntityUseCase,
            locationProvider = locationProvider,
            dispatchers = dispatchers,
            tracker = tracker,
        )
        // The lambda given to setPendingAction sets isLocationPermissionAlertVisible on this
        // screen's state, and HandleAlertClick clears it again.
        viewModel.setPendingAction {
            updateState { it.copy(isLocationPermissionAlertVisible = true) }
        }
        return SheetContent.PoiDetail(viewModel)
    }

    /**
     * Observes POI layer data for the map. An emission without data is skipped entirely, including
     * its load state, and data is pushed to the bridge only when hasChanged is set. On Success or
     * Error with needRefresh, refreshPois runs with needResult as its highlight argument.
     */
    private fun showMapPoiContent(
        needRefresh: Boolean,
        needResult: Boolean,
    ) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        getMapPoisUseCase
            .observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { content ->
                val poiLayerData = content.data ?: return@onEach
                if (poiLayerData.hasChanged) {
                    UnityBridge.poiSetData(poiLayerData.json)
                }
                when (content) {
                    is Resource.Loading -> {
                        updateState { state ->
                            state.copy(state = LoadState.Loading)
                        }
                    }

                    is Resource.Success -> {
                        updateState { state ->
                            state.copy(state = LoadState.Success)
                        }
                        if (needRefresh) {
                            refreshPois(needResult)
                        }
                    }

                    is Resource.Error -> {
                        updateState { state ->
                            state.copy(state = LoadState.Error)
                        }
                        if (needRefresh) {
                            refreshPois(needResult)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only the first entry of typeFilter reaches the result list, and filterItems are not passed
     * on. For example, typeFilter [A, B] yields A, while a null or empty list yields null.
     */
    private fun resultSheetContent(poiSearchFilter: PoiSearchFilters): SheetContent.Result {
        val viewModel = ResultSheetScreenViewModel(
            getMapSearchResultUseCase = getMapSearchResultUseCase,
            getUserUseCase = getUserUseCase,
            likePoiUseCase = likePoiUseCase,
            navigator = navigator,
            query = poiSearchFilter.searchQuery,
            typeFilter = poiSearchFilter.typeFilter?.firstOrNull(),
            likedPoisOnly = poiSearchFilter.likedPoisOnly
        )
        return SheetContent.Result(viewModel)
    }

    /**
     * The id is set on the use case before observe() is collected. The sheet refreshes only on
     * success, so a failed delete leaves it unchanged.
     */
    private fun deleteSearchHistoryItem(id: Int) {
        deleteSearchHistoryItemUseCase.id = id
        deleteSearchHistoryItemUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess {
                currentState.sheetContent.refresh()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Undoes showPoi on the map: it removes the offset and highlight and restores activePoiIds,
     * which may be null, as the active set.
     */
    private fun resetPoiHighlight() {
        if (!MapCallbacks.mapState.rotationEnabled) return
        UnityBridge.cameraOffsetVertical(0)
        UnityBridge.poiSetActive(activePoiIds?.toTypedArray())
        UnityBridge.poiSetHighlight(emptyArray())
    }

    /**
     * Goes from a result list back to discovery and clears the filters on the map. highlight keeps
     * its default of true, so the camera frames the ids from the unfiltered query.
     */
    private fun dismissResult() {
        resetPoiHighlight()
        showResult()
        refreshPois(poiSearchFilters = PoiSearchFilters())
    }

    /**
     * The sheet is switched first and the map refresh starts second, and both use the same
     * filters.
     */
    private fun filterPois(poiSearchFilter: PoiSearchFilters) {
        showResult(poiSearchFilter)
        refreshPois(poiSearchFilters = poiSearchFilter)
    }

    /**
     * FollowWithOrientation is lowered to Follow before the heading is set to 0; any other mode is
     * left as it is.
     */
    private fun alignNorth() {
        if (!MapCallbacks.mapState.rotationEnabled) return
        if (currentState.locationFollowMode == LocationFollowMode.FollowWithOrientation) {
            setLocationFollowMode(LocationFollowMode.Follow)
        }
        UnityBridge.cameraSetHeading(0f, true)
    }

    /**
     * Fetching settings after the grant lets an Undefined consent lead on to the permission
     * delegate screen.
     */
    private fun handleOsPermissionGranted(intent: ViewIntent.HandleOSPermissionGranted) {
        osLocationPermissionGranted(true, intent.precise)
        fetchLocationEvents()
    }

    /**
     * A history item reruns its search directly: the map gets the item's poiId as a one-element
     * list (or null) plus its text, while the result sheet gets only the text. Without an item,
     * the search screen opens prefilled with the current filters and replaces this screen.
     */
    private fun handleSearchClick(intent: ViewIntent.HandleSearchClick) {
        if (intent.searchHistoryItem != null) {
            tracker.trackProviderEvent(EventSearch(intent.searchHistoryItem.text, Tracker.Screen.MapDiscoveryScreen))
            refreshPois(poiSearchFilters = PoiSearchFilters(poiIds = intent.searchHistoryItem.poiId?.let { listOf(it) }, searchQuery = intent.searchHistoryItem.text))
            showResult(PoiSearchFilters(searchQuery = intent.searchHistoryItem.text))
        } else {
            navigator.map.navigateToMapSearchScreen(
                typeFilter = currentState.searchFilters.typeFilter,
                filterItems = currentState.searchFilters.filterItems,
                likedPoisOnly = currentState.searchFilters.likedPoisOnly,
                search = currentState.searchFilters.searchQuery,
                isNested = currentState.isNested,
                popMode = AppNavigator.PopMode.PopCurrent,
            )
        }
    }

    /**
     * Moves the map to the next perspective. ViewState.perspective is updated later, by
     * cameraTiltChanged.
     */
    private fun setLastNonLockedOrientation() {
        if (!MapCallbacks.mapState.rotationEnabled) return
        currentState.perspective
            .next()
            .activate(true)
    }

    /**
     * A Redeemed deal turns back handling off first, and RestoreBackButtonHandling turns it on
     * again. Any other deal is handed to the current sheet content.
     */
    private fun selectDeal(intent: ViewIntent.SelectDeal) {
        if (intent.deal.status.code == DealStatus.StatusCode.Redeemed) {
            updateState { state -> state.copy(handleBackButton = false) }
            val customProperties = (intent.deal.status as? DealStatus.StatusWithDetails)?.customProperties
            // Navigation needs both a brivaRoId and a visible activated validity.
            customProperties?.brivaRoId?.let { brivaRoId ->
                val activatedValidity = customProperties.activatedValidity
                // For example, a brivaRoId whose activatedValidity is null or inactive leads to no
                // navigation.
                if (activatedValidity != null && activatedValidity.isActive()) {
                    navigator.map.navigateToActivateBrivaRoScreen(
                        brivaRoId = brivaRoId,
                        popMode = AppNavigator.PopMode.PopCurrent
                    )
                }
            }
        } else {
            currentState.sheetContent.selectDeal(intent.deal)
        }
    }

    /**
     * Off site, following is refused: an alert is shown and the mode is forced to None. On site,
     * each request advances to the next mode after the current one.
     */
    private fun switchLocationFollowMode(intent: ViewIntent.SwitchLocationFollowMode) {
        if (!MapCallbacks.mapState.rotationEnabled) return
        if (currentState.isUserOnSite) {
            setLocationFollowMode(currentState.locationFollowMode.next())
        } else {
            if (intent.locationEnabled) {
                updateState { state -> state.copy(alertDialogState = locationServices) }
            } else {
                updateState { state -> state.copy(alertDialogState = locationPermission) }
            }
            setLocationFollowMode(LocationFollowMode.None)
        }
    }

    /**
     * Single entry point for UI events. Each ViewIntent maps to one branch, and many branches only
     * flip a ViewState flag that the UI reads.
     */
    fun handleIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.AlignNorth -> alignNorth()
            is ViewIntent.CloseSheet -> mapEmptyAreaTapped()
            is ViewIntent.ConfirmAlertDialog -> updateState { state -> state.copy(alertDialogState = null) }
            is ViewIntent.DismissAlertDialog -> updateState { state -> state.copy(alertDialogState = null) }
            is ViewIntent.DismissPoi -> {
                // Leaving a POI returns to the search list when a query is stored, rebuilding the
                // list from the query alone, and to discovery otherwise. The map filters are not
                // refreshed here.
                resetPoiHighlight()
                val searchQuery = currentState.searchFilters.searchQuery
                if (searchQuery != null) {
                    showResult(PoiSearchFilters(searchQuery = searchQuery))
                } else {
                    showResult()
                }
            }
            is ViewIntent.DismissResult -> dismissResult()
            is ViewIntent.FilterPois -> filterPois(intent.poiSearchFilter)
            is ViewIntent.HandleAlertClick -> updateState { state ->
                state.copy(isLocationPermissionAlertVisible = false)
            }

            is ViewIntent.HandleCustomPermissionDenied -> locationPermissionGranted(false)
            is ViewIntent.HandleCustomPermissionGranted -> locationPermissionGranted(true)
            is ViewIntent.HandleOSPermissionDenied -> osLocationPermissionGranted(false)
            is ViewIntent.HandleOSPermissionGranted -> handleOsPermissionGranted(intent)
            is ViewIntent.HandleSearchClick -> handleSearchClick(intent)
            is ViewIntent.NavigateBack -> {
                // From the discovery sheet at its small height, back goes to the dashboard and
                // pops the whole back stack. Any other sheet uses the navigator's ordinary back.
                if (currentState.sheetState == SheetState.ExpandedSmall && currentState.sheetContent is SheetContent.Discovery) {
                    navigator.dashboard.navigateToDashboardScreen(popMode = AppNavigator.PopMode.PopEverything)
                } else {
                    navigator.navigateBack(true)
                }
            }
            is ViewIntent.NavigateToPermissionSettings -> updateState { state ->
                state.copy(isLocationPermissionAlertVisible = true)
            }

            is ViewIntent.NestedBackClick -> {
                navigator.navigateBack(true)
            }

            is ViewIntent.OnSheetStateChange -> {
                // Only an actual change of height calls updateState; a repeated report of the same
                // height does nothing.
                if (currentState.sheetState != intent.sheetState) updateState { state ->
                    state.copy(sheetState = intent.sheetState)
                }
            }

            is ViewIntent.PermissionRequestLaunched -> updateState { state ->
                state.copy(
                    launchPermissionRequest = false
                )
            }

            is ViewIntent.RefreshPoiDetails -> {
                // After 250 ms this re-observes POI layer data without moving the camera and asks
                // the sheet to show insights. likedPoisOnly is passed as needRefresh, so the
                // filters are reapplied only when liked-only is set.
                viewModelScope.launch {
                    delay(250L)
                    showMapPoiContent(currentState.searchFilters.likedPoisOnly, false)
                    currentState.sheetContent.showPoiInsights(true)
                }

            }
            is ViewIntent.RestoreBackButtonHandling -> updateState { state ->
                state.copy(
                    handleBackButton = true
                )
            }

            is ViewIntent.ResumeMap -> UnityBridge.callback = this;

            is ViewIntent.SelectDeal -> selectDeal(intent)
            is ViewIntent.SelectPoi -> showPoi(intent.poiId)
            is ViewIntent.SetVerticalMapOffset -> {
                // Keeps about two thirds of the view's offset, rounded: 300 becomes 198, and 301
                // becomes 199 (from 198.66).
                cameraVerticalOffset = (intent.verticalOffset * 0.66f).roundToInt()
            }

            is ViewIntent.ShowPoiDeals -> navigator.screen
                .navigateToDealSearchScreen(
                    screenName = Tracker.Screen.PoiDealListScreen,
                    poiDealsTitle = intent.title,
                    miscPoiIds = listOf(intent.poi.id)
                )
            is ViewIntent.SwitchLocationFollowMode -> switchLocationFollowMode(intent)
            is ViewIntent.SwitchPerspective -> setLastNonLockedOrientation()
            is ViewIntent.DeleteSearchHistoryItem -> deleteSearchHistoryItem(id = intent.item.id)
        }
    }

    /**
     * The mode is read back from LocationFollowMode.current() rather than derived from the flag,
     * so state matches the map.
     */
    override fun cameraFollowCompassChanged(followingCompass: Boolean) {
        super.cameraFollowCompassChanged(followingCompass)
        updateState { state ->
            state.copy(
                locationFollowMode = LocationFollowMode.current()
            )
        }
    }

    /**
     * Uses the same read-back as compass following.
     */
    override fun cameraFollowGpsChanged(followingGps: Boolean) {
        super.cameraFollowGpsChanged(followingGps)
        updateState { state ->
            state.copy(
                locationFollowMode = LocationFollowMode.current()
            )
        }
    }

    override fun cameraFollowNavigationChanged(followingNavigation: Boolean) {
        super.cameraFollowNavigationChanged(followingNavigation)
    }

    /**
     * The heading is the negated, rounded y rotation, or 0 when rotation is absent; for example, y
     * 90.4 gives -90. Moving the camera collapses a medium sheet to small once the map is ready
     * and rotation and zoom are enabled, while a fully expanded or small sheet is left alone.
     */
    override fun cameraPositionChanged(position: Float3?, rotation: Float3?) {
        super.cameraPositionChanged(position, rotation)
        cameraHeadingState.value = -(rotation?.y?.roundToInt() ?: 0)
        if (currentState.mapReady && MapCallbacks.mapState.rotationEnabled && MapCallbacks.mapState.zoomEnabled) {
            if (currentState.sheetState == SheetState.ExpandedMedium) {
                showSmallContent()
            }
        }
    }

    /**
     * The perspective is read back from Perspective.current() rather than derived from tilt3D.
     */
    override fun cameraTiltChanged(tilt3D: Boolean) {
        super.cameraTiltChanged(tilt3D)
        updateState { state ->
            state.copy(
                perspective = Perspective.current()
            )
        }
    }

    override fun cameraVerticalOffsetChanged(cameraVerticalOffset: Int) {
        super.cameraVerticalOffsetChanged(cameraVerticalOffset)
    }

    /**
     * The sheet content is cleared before the base class cleans up.
     */
    override fun onCleared() {
        currentState.sheetContent.clear()
        super.onCleared()
    }

    override fun interactionItemTapped(interactionItemUUID: String) {
        super.interactionItemTapped(interactionItemUUID)
    }

    override fun mapAssetLoadingFinished() {
        super.mapAssetLoadingFinished()
    }

    override fun mapAssetLoadingStarted() {
        super.mapAssetLoadingStarted()
    }

    /**
     * A tap on empty map stops location following and then steps the sheet back. Discovery shrinks
     * to small. A POI detail returns to the result list with the current filters when no poiIds
     * are stored but a query or type filter is. Otherwise it behaves like a Result sheet and
     * returns to discovery, reloading with empty filters without moving the camera.
     */
    override fun mapEmptyAreaTapped() {
        setLocationFollowMode(LocationFollowMode.None)
        if (currentState.mapReady && MapCallbacks.mapState.rotationEnabled) {
            when (currentState.sheetContent) {
                is SheetContent.Discovery -> showSmallContent()
                is SheetContent.PoiDetail -> {
                    val poiIds = currentState.searchFilters.poiIds
                    val query = currentState.searchFilters.searchQuery
                    val types = currentState.searchFilters.typeFilter
                    // For example, filters with poiIds [x] skip both checks and fall through to
                    // discovery, even when a query is set.
                    if (poiIds.isNullOrEmpty()) {
                        if (!query.isNullOrEmpty()) {
                            resetPoiHighlight()
                            showResult(currentState.searchFilters)
                            return
                        }
                        if (!types.isNullOrEmpty()) {
                            resetPoiHighlight()
                            showResult(currentState.searchFilters)
                            return
                        }
                    }
                    showResult()
                    refreshPois(false, PoiSearchFilters())
                }

                is SheetContent.Result -> {
                    showResult()
                    refreshPois(false, PoiSearchFilters())
                }

            }
        }
    }

    override fun mapGpsAvailabilityChanged(available: Boolean) {
        super.mapGpsAvailabilityChanged(available)
    }

    /**
     * mapReady is set first. launchPermissionRequest is raised in a separate coroutine and acts as
     * a one-shot flag that PermissionRequestLaunched clears.
     */
    override fun mapReady(frameworkVersion: String) {
        super.mapReady(frameworkVersion)
        updateState { state ->
            state.copy(
                mapReady = true,
            )
        }
        viewModelScope.launch {
            updateState { state ->
                state.copy(
                    launchPermissionRequest = true
                )
            }
        }
    }

    /**
     * When the view model was created before the map was up, this callback is what runs
     * onMapInitialized.
     */
    override fun mapStarting() {
        super.mapStarting()
        onMapInitialized()
    }

    override fun mapUserInteractionFinished() {
        super.mapUserInteractionFinished()
    }

    override fun mapUserInteractionStarted() {
        super.mapUserInteractionStarted()
    }

    override fun navigationPoiDistanceChanged(poiId: String, distance: Float) {
        super.navigationPoiDistanceChanged(poiId, distance)
    }

    /**
     * Only a presented POI whose type string matches a PoiInfo.PoiType name, ignoring case,
     * produces an EventItemPresented; any other type string produces no event.
     */
    override fun poiPresentationChanged(
        poiId: String,
        title: String,
        type: String,
        presented: Boolean
    ) {
        Log.d("UnityBridge", "mapPoiPresentationChanged poiId: $poiId, title: $title, type: $type, presented: $presented")
        if (poiId != null) {
            if (presented) {
                val poiType = PoiInfo.PoiType.entries.firstOrNull { it.name.lowercase() == type.lowercase() }
                if (poiType != null) {
                    tracker.trackEvent(
                        EventItemPresented(
                            contentType = ContentType.Poi,
                            id = poiId,
                            title = title,
                            type = poiType,
                            origin = Origin.Poi,
                            screenName = Tracker.Screen.MapScreen
                        )
                    )
                }
            } else {
                tracker.setUserId(poiId)
            }
        }
    }

    /**
     * Any POI tap stops location following before the tapped POI is focused.
     */
    override fun poiTapped(key: String) {
        setLocationFollowMode(LocationFollowMode.None)
        if (key != null) {
            showPoi(key)
        }
    }

    /**
     * The initial sheet comes from the route filters: an active filter or a non-empty query opens
     * the result list at medium height, and anything else opens discovery at small height. For
     * example, with no active filter, a null query gives discovery and the query "x" gives
     * results.
     */
    override fun createInitialState(): ViewState {
        val initialPoiSearchFilters = route.searchFilters
        val initialSheetContent =
            if (initialPoiSearchFilters.isFilterActive) {
                resultSheetContent(initialPoiSearchFilters)
            } else if (initialPoiSearchFilters.searchQuery.isNullOrEmpty()) {
                discoverySheetContent()
            } else {
                resultSheetContent(initialPoiSearchFilters)
            }
        val initialSheetState =
            if (initialPoiSearchFilters.isFilterActive) {
                SheetState.ExpandedMedium
            } else if (initialPoiSearchFilters.searchQuery.isNullOrEmpty()) {
                SheetState.ExpandedSmall
            } else {
                SheetState.ExpandedMedium
            }
        return ViewState(
            isNested = route.isNested,
            sheetState = initialSheetState,
            sheetContent = initialSheetContent,
            searchFilters = initialPoiSearchFilters
        )
    }

    /**
     * Shrinks the sheet to small unless it is already small.
     */
    private fun showSmallContent() {
        if (currentState.sheetState != SheetState.ExpandedSmall) updateState { state -> state.copy(sheetState = SheetState.ExpandedSmall) }
    }

    companion object {}

    /**
     * Sheet heights with the status bar alpha each uses: 1 when fully expanded and 0.4 at both
     * smaller heights.
     */
    enum class SheetState(val statusBarAlpha: Float) {
        Expanded(1f),
        ExpandedMedium(0.4f),
        ExpandedSmall(0.4f);

        /**
         * Steps down one height and stops at the bottom: Expanded becomes ExpandedMedium,
         * ExpandedMedium becomes ExpandedSmall, and ExpandedSmall stays.
         */
        fun collapse(): SheetState =
            when (this) {
                Expanded -> ExpandedMedium
                ExpandedMedium -> ExpandedSmall
                ExpandedSmall -> ExpandedSmall
            }
    }

    /**
     * Every UI event the screen sends to handleIntent. Data objects carry no payload, and data
     * classes carry what their branch needs.
     */
    sealed class ViewIntent {

        data object AlignNorth : ViewIntent()

        data object CloseSheet : ViewIntent()

        data object ConfirmAlertDialog : ViewIntent()

        data class DeleteSearchHistoryItem(val item: SearchHistoryItem) : ViewIntent()

        data object DismissAlertDialog : ViewIntent()

        data object DismissPoi : ViewIntent()

        data object DismissResult : ViewIntent()

        data class FilterPois(val poiSearchFilter: PoiSearchFilters) : ViewIntent()

        data object HandleAlertClick : ViewIntent()

        data object HandleCustomPermissionDenied : ViewIntent()

        data object HandleCustomPermissionGranted : ViewIntent()

        data object HandleOSPermissionDenied : ViewIntent()

        /**
         * precise is forwarded to tracking as Precise or Coarse accuracy.
         */
        data class HandleOSPermissionGranted(val precise: Boolean) : ViewIntent()

        /**
         * A null item opens the search screen, while an item reruns that history entry.
         */
        data class HandleSearchClick(val searchHistoryItem: SearchHistoryItem? = null) : ViewIntent()

        data object NavigateBack : ViewIntent()

        data object NavigateToPermissionSettings : ViewIntent()

        data object NestedBackClick : ViewIntent()

        data class OnSheetStateChange(val sheetState: SheetState) : ViewIntent()

        data object PermissionRequestLaunched : ViewIntent()

        data object RefreshPoiDetails : ViewIntent()

        data object RestoreBackButtonHandling : ViewIntent()

        data object ResumeMap : ViewIntent()

        data class SelectDeal(val deal: DealWithResponseStatus) : ViewIntent()

        data class SelectPoi(val poiId: String) : ViewIntent()

        /**
         * Raw offset from the view, which handleIntent stores scaled by 0.66.
         */
        data class SetVerticalMapOffset(val verticalOffset: Int) : ViewIntent()

        data class ShowPoiDeals(val poi: Poi, val title: String) : ViewIntent()

        /**
         * Selects which alert appears when following is refused off site.
         */
        data class SwitchLocationFollowMode(val locationEnabled: Boolean) : ViewIntent()

        data object SwitchPerspective : ViewIntent()
    }

    /**
     * Immutable snapshot the UI renders, changed only through updateState with copy. mapReady
     * starts from rotationEnabled, so a map that is already up counts as ready at once.
     * sheetContent has no default and is supplied by createInitialState.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val alertDialogState: DefaultOcmAlertDialogState? = null,
        val handleBackButton: Boolean = true,
        val isLocationPermissionAlertVisible: Boolean = false,
        val isNested: Boolean = false,
        val isUserOnSite: Boolean = false,
        val launchPermissionRequest: Boolean = false,
        val locationFollowMode: LocationFollowMode = LocationFollowMode.current(),
        val mapReady: Boolean = MapCallbacks.mapState.rotationEnabled,
        val perspective: Perspective = Perspective.current(),
        val searchFilters: PoiSearchFilters = PoiSearchFilters(),
        val sheetContent: SheetContent<*>,
        val sheetState: SheetState = SheetState.ExpandedSmall,
    )
}
