/*
 * Runs a directions screen that guides the user to one target POI on the map. On creation it saves
 * the map bridge's current callback and vertical offset, installs itself as the callback, and
 * starts collecting POI details and location updates into state. Map events then feed the heading,
 * the distance and the view state, and UI intents become bridge calls. A distance of 0 to 25 to
 * the target starts a 5 second timer that ends in the arrival sheet. Either stopping directions or
 * clearing the model puts the saved callback back. Every bridge call except the callback swap is
 * skipped while the map is not ready.
 */
package directions

import analytics.directions.DirectionsExitEvent
import analytics.directions.DirectionsFinishEvent
import analytics.directions.DirectionsStartEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.isOnSite
import app.location2.LocationProvider
import app.map.navigation.MapDirectionsRoute
import app.map2.MapCallbacks
import app.navigation5.AppNavigator
import app.poi3.PoiInfo
import app.poi3.PoiInfo.PoiType
import poi.usecase.PoiFavoriteUseCaseBase
import tracking.Tracker
import mapcamera.LocationFollowMode
import mapcamera.Perspective
import de.solvitia.maplibrary.Float3
import de.solvitia.maplibrary.UnityBridge
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

/**
 * Implements MapCallbacks so it can stand in as UnityBridge.callback while the screen is alive.
 * Each override calls super first, so the base behaviour still runs.
 */
class DirectionsScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: DispatcherProvider,
    private val getPoiDetailUseCase: PoiFavoriteUseCaseBase,
    private val locationProvider: LocationProvider,
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<DirectionsScreenViewModel.ViewState, DirectionsScreenViewModel.Intent>(),
    MapCallbacks {

    /**
     * Route arguments from saved state. targetPoiId selects which distance callbacks count and
     * which POI is loaded and tracked.
     */
    private val args = savedStateHandle.toRoute<MapDirectionsRoute>()

    /**
     * Negated camera yaw in whole degrees. For example, a rotation y of 89.6 gives -90.
     */
    private val mutableHeading = MutableStateFlow(0)
    val heading: StateFlow<Int> = mutableHeading

    /**
     * Rounded distance to the target, clamped so it is never negative.
     */
    private val mutablePoiDistance = MutableStateFlow(0)
    val poiDistance: StateFlow<Int> = mutablePoiDistance

    private var poi: PoiInfo? = null
    /**
     * Non-null only while an arrival countdown is pending. The null check in
     * navigationPoiDistanceChanged relies on this so that only one countdown runs.
     */
    private var navigationJob: Job? = null
    private var previousCallback: UnityBridge.Callback? = null
    private var verticalOffset: Int? = null
    /**
     * Stays false until a location update reports the device as on site.
     */
    private var hasGpsFix: Boolean = false

    sealed class Intent {

        data object AlignNorth : Intent()

        data object DismissLocationPermissionMissingAlert : Intent()

        data object DismissNotOnSiteAlert : Intent()

        data object EndDirections : Intent()

        data object ExitDirections : Intent()

        data object FollowDirections : Intent()

        data object StartDirections : Intent()

        data object SwitchLocationFollowMode : Intent()

        data object SwitchPerspective : Intent()

    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val sheetState: SheetState = SheetState.DirectionsConfig,
        val poiName: String = "",
        val poiType: PoiType = PoiType.Store,
        val poiLogoUrl: String? = null,
        val perspective: Perspective = Perspective.default(),
        val locationFollowMode: LocationFollowMode = LocationFollowMode.default(),
        val isLocationPermissionMissingAlertVisible: Boolean = false,
        val isNotOnSiteAlertVisible: Boolean = false,
        val isCameraFollowingDirections: Boolean = false
    )

    init {

        /**
         * The previous callback must be captured before it is overwritten, otherwise
         * restoreCallback would have nothing to put back.
         */
        previousCallback = UnityBridge.callback
        verticalOffset = MapCallbacks.mapState.verticalOffset
        UnityBridge.callback = this

        loadPoi()
        startLocationUpdates()
    }

    override fun createInitialState(): ViewState {
        return ViewState(
            perspective = Perspective.default(),
            locationFollowMode = LocationFollowMode.default()
        )
    }

    //
    // Public API/Intents
    //

    fun handleIntent(intent: Intent) {
        // EndDirections and ExitDirections share stopNavigation. The arrived flag only decides
        // whether an exit event is tracked.
        when (intent) {

            Intent.AlignNorth -> {
                alignNorth()
            }

            Intent.DismissLocationPermissionMissingAlert -> {
                updateState { it.copy(isLocationPermissionMissingAlertVisible = false) }
            }

            Intent.DismissNotOnSiteAlert -> {
                updateState { it.copy(isNotOnSiteAlertVisible = false) }
            }

            Intent.EndDirections -> {
                stopNavigation(arrived = true)
            }

            Intent.ExitDirections -> {
                stopNavigation(arrived = false)
            }

            Intent.FollowDirections -> {
                followNavigation()
            }

            Intent.StartDirections -> {
                startDirections()
            }

            Intent.SwitchLocationFollowMode -> {
                toggleLocationFollowMode()
            }

            Intent.SwitchPerspective -> {
                enableCompassFollow()
            }
        }
    }

    //
    // Private API/Logic
    //

    override fun cameraFollowCompassChanged(followingCompass: Boolean) {
        super.cameraFollowCompassChanged(followingCompass)
        updateState { it.copy(locationFollowMode = LocationFollowMode.current()) }
    }

    override fun cameraFollowGpsChanged(followingGps: Boolean) {
        super.cameraFollowGpsChanged(followingGps)
        updateState { it.copy(locationFollowMode = LocationFollowMode.current()) }
    }

    override fun cameraFollowNavigationChanged(following: Boolean) {
        super.cameraFollowNavigationChanged(following)
        updateState { it.copy(isCameraFollowingDirections = following) }
    }

    override fun cameraPositionChanged(position: Float3?, rotation: Float3?) {
        super.cameraPositionChanged(position, rotation)
        // A missing rotation yields heading 0.
        mutableHeading.value = -(rotation?.y?.roundToInt() ?: 0)
    }

    override fun cameraTiltChanged(tilt3D: Boolean) {
        super.cameraTiltChanged(tilt3D)
        updateState { it.copy(perspective = if (tilt3D) Perspective.ThreeDimensional else Perspective.TwoDimensional) }
    }

    override fun onCleared() {
        // Cancelling here prevents a pending countdown from calling navigationDisable and updating
        // state after the screen is gone.
        navigationJob?.cancel()
        navigationJob = null

        loading = null
        // It is harmless after stopNavigation, because restoreCallback clears previousCallback on
        // first use.
        restoreCallback()

        super.onCleared()
    }

    override fun navigationPoiDistanceChanged(
        poiId: String,
        distance: Float
    ) {
        // Distance updates for any other POI are ignored.
        if (args.targetPoiId != poiId) {
            return
        }

        // For example, 12.6 becomes 13 and -3 becomes 0.
        mutablePoiDistance.value = distance.roundToInt().coerceAtLeast(0)

        // Outside 0 to 25, a pending countdown is cancelled, so leaving the radius within 5
        // seconds prevents the arrival sheet. For example, 30 cancels it.
        if (distance > 25f || distance < 0f) {
            navigationJob?.cancel()
            navigationJob = null
            return
        }

        // Close to the target: show the arrival sheet after a short delay
        if (navigationJob == null) {
            // The finish event is tracked as soon as the radius is entered. It stays tracked even
            // if the countdown is cancelled before the arrival sheet appears.
            navigationJob = viewModelScope.launch {
                tracker.trackProviderEvent(DirectionsFinishEvent(args.targetPoiId))

                delay(5.seconds)

                // Disable navigation in Unity
                UnityBridge.navigationDisable()

                updateState {
                    it.copy(sheetState = SheetState.Arrival)
                }
            }
        }
    }

    private fun alignNorth() {
        if (!MapCallbacks.mapState.isMapReady()) {
            return
        }

        // Turns the camera heading back to 0.
        UnityBridge.cameraSetHeading(
            0f,
            true
        )
    }

    private fun followNavigation() {
        if (!MapCallbacks.mapState.isMapReady()) {
            return
        }

        UnityBridge.cameraFollowNavigation(true)
    }

    private fun stopNavigation(
        arrived: Boolean
    ) {
        // Local copies let the smart casts work on the mutable property.
        val poi = poi
        val location = poi?.location
        // An exit is tracked only for a user exit, and only once a POI with a location has loaded.
        if (!arrived && poi != null && location != null) {
            tracker.trackProviderEvent(
                event = DirectionsExitEvent(
                    poiId = poi.id,
                    poiLat = location.lat,
                    poiLon = location.lon
                )
            )
        }

        navigationJob?.cancel()
        navigationJob = null

        if (MapCallbacks.mapState.isMapReady()) {
            // Restores the vertical offset captured in init, undoing the 0 set by startDirections.
            UnityBridge.navigationDisable()

            verticalOffset?.let { UnityBridge.cameraOffsetVertical(it) }
        }

        // The callback is restored before leaving, so the previous owner gets map events again.
        restoreCallback()

        navigator.navigateBack()
    }

    private fun enableCompassFollow() {

        if (!MapCallbacks.mapState.isMapReady()) {
            return
        }

        // Cycles to the next perspective and activates it. The state itself is updated later,
        // through cameraTiltChanged.
        currentState.perspective.next().activate(true)
    }

    private fun toggleLocationFollowMode() {
        // Checks run in order: permission, then an on-site fix, then map readiness. The first
        // failing check shows its alert or returns. The mode changes only when all three pass. A
        // null loading or any result other than false counts as granted.
        val hasPermissionGranted = loading?.invoke() != false
        if (!hasPermissionGranted) {
            updateState { it.copy(isLocationPermissionMissingAlertVisible = true) }
            return
        }

        if (!hasGpsFix) {
            updateState { it.copy(isNotOnSiteAlertVisible = true) }
            return
        }

        if (!MapCallbacks.mapState.isMapReady()) {
            // Location follow mode might not be available depending on the state of the map view
            return
        }

        val newLocationFollowMode = currentState.locationFollowMode.next()
        updateState { it.copy(locationFollowMode = newLocationFollowMode) }
        // State is updated before activation. cameraFollowGpsChanged and
        // cameraFollowCompassChanged later overwrite it with LocationFollowMode.current().
        newLocationFollowMode.activate()
    }

    private fun loadPoi() {
        // The id has to be set before observe so the flow loads the target POI.
        getPoiDetailUseCase.setPoiId(args.targetPoiId)
        getPoiDetailUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                poi = result.data?.poi?.data

                poi?.let {
                    // Config mode is re-enabled on each emission that carries a POI while the map
                    // is ready.
                    if (MapCallbacks.mapState.isMapReady()) {
                        UnityBridge.navigationEnableConfigMode(it.id)
                    }
                }

                updateState {
                    it.copy(
                        state = LoadState.fromResult(result),
                        poiName = poi?.name ?: "",
                        poiType = poi?.type ?: PoiType.Store,
                        poiLogoUrl = poi?.logoSmall?.url
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun restoreCallback() {
        // The callback is put back at most once, because previousCallback is cleared afterwards.
        previousCallback?.let { UnityBridge.callback = it }
        previousCallback = null
    }

    private fun startDirections() {
        // Nothing happens, not even tracking or a sheet change, until a POI with a location has
        // loaded.
        val poi = poi
            ?: return
        val location = poi.location
            ?: return

        tracker.trackProviderEvent(
            event = DirectionsStartEvent(
                poiId = args.targetPoiId,
                poiLat = location.lat,
                poiLon = location.lon
            )
        )

        // The sheet switches to Directions even when the map is not ready. Only the bridge calls
        // are skipped in that case.
        updateState {
            it.copy(sheetState = SheetState.Directions)
        }

        if (!MapCallbacks.mapState.isMapReady()) {
            return
        }

        // Disable vertical offset for Directions
        UnityBridge.cameraOffsetVertical(0)

        // Start
        UnityBridge.navigationEnableDirectionMode(args.targetPoiId)
    }

    private fun startLocationUpdates() {
        locationProvider.getLocationUpdates()
            .onEach { location ->

                hasGpsFix = location.isOnSite()

                if (MapCallbacks.mapState.isMapReady()) {
                    // Positions are forwarded to the map only while it is ready. Updates that
                    // arrive earlier are dropped, not queued.
                    UnityBridge.mapSetGpsPosition(
                        location.latitude,
                        location.longitude,
                        location.accuracy,
                        location.time
                    )
                }
            }
            .launchIn(viewModelScope)
    }
}
