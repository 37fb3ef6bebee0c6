/*
 * Builds the map screen: MapScreen connects a view model's state and intents to location
 * permissions, compass heading, navigation results and lifecycle effects, then passes control to
 * MapScreenContent, which lays the map out under a bottom sheet. Sheet heights are a set of
 * SheetHeight instances. The small one is sized from the measured bottom content, and all of them
 * take the top system bar inset after each composition. The current one is picked from the view
 * model's SheetState. Sheet moves go out as ViewIntent.OnSheetStateChange and come back as
 * viewState.sheetState. Back presses are routed by sheet state and content.
 */
package app.map2

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottomnav.LifecycleObserverEffect
import app.compose.support.MeasuredContent
import app.compose.support.Permission
import app.compose.support.rememberPermissions
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.location2.LocationEffect
import app.location2.rememberDeviceOrientation
import map.composables.rememberContentHeight
import map.composables.rememberResetSheetCallback
import app.map.navigation.MapRoute
import app.map2.MapScreenViewModel.SheetState
import app.map2.MapScreenViewModel.ViewIntent
import app.map2.MapScreenViewModel.ViewState
import app.map.model.SheetContent
import app.bottomnav.BottomNavigationStateEffect
import app.map.sheet.showScaffold
import app.map2.content.MapContent
import app.map2.sheet.SheetCallbacks
import app.navigation5.LocalNavController
import app.resources.R
import app.ui.components.BottomBarSurface
import app.ui.components.BottomSheet
import app.ui.components.OcmAlertDialog
import app.ui.components.StatusBarBackground
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.theme.LocalDimensions
import de.solvitia.maplibrary.UnityBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * Runs from RefreshIfRequiredEffect in MapScreen; its only effect is asking the view model to
 * refresh POI details.
 */
private fun dispatchMapReady(viewModel: MapScreenViewModel): Unit = viewModel.handleIntent(ViewIntent.RefreshPoiDetails)

/**
 * Either location permission is enough to count as granted; a permission missing from the result
 * list counts as denied. For example, coarse granted and fine denied sends
 * HandleOSPermissionGranted(false), while both denied sends HandleOSPermissionDenied.
 */
private fun onPermissionsResult(viewModel: MapScreenViewModel, result: List<Permission>) {
    val coarseGranted = result.firstOrNull { it.permission == Manifest.permission.ACCESS_COARSE_LOCATION }?.isGranted ?: false
    val fineGranted = result.firstOrNull { it.permission == Manifest.permission.ACCESS_FINE_LOCATION }?.isGranted ?: false
    if (!coarseGranted && !fineGranted) {
        viewModel.handleIntent(ViewIntent.HandleOSPermissionDenied)
    } else {
        viewModel.handleIntent(ViewIntent.HandleOSPermissionGranted(fineGranted))
    }
}

private fun onSheetStateChanged(
    scope: CoroutineScope,
    onSheetStateChange: (SheetState) -> Unit,
    listState: LazyListState,
    sheetHeight: SheetHeight,
) {
    // The scroll is launched rather than awaited, so the new state below is reported at once,
    // while the POI detail list animates back to its first item in parallel.
    scope.launch {
        listState.animateScrollToItem(0, 0)
    }
    // Maps each SheetHeight subtype to the SheetState of the same name; the when is exhaustive
    // over the three subtypes the sheet can report.
    onSheetStateChange(
        when (sheetHeight) {
            is SheetHeight.Expanded -> SheetState.Expanded
            is SheetHeight.ExpandedMedium -> SheetState.ExpandedMedium
            is SheetHeight.ExpandedSmall -> SheetState.ExpandedSmall
        }
    )
}

private fun getMapScreenRoute(): Tracker.Screen = Tracker.Screen.MapScreen

@Composable
private fun MapScreenContent(
    viewState: ViewState,
    callbacks: SheetCallbacks,
    compassState: State<Int>,
    bottomContentHeight: Dp,
    onLocateMe: (Boolean) -> Unit = {},
    onSheetStateChange: (SheetState) -> Unit = {},
) {
    // Used only to launch the POI detail list scroll when the sheet height changes.
    val coroutineScope = rememberCoroutineScope()
    // isNested is passed as hasLargePeek, so nested content gets the fixed 80dp peek above the
    // bottom content instead of the theme's peek height.
    val sheetHeights = rememberSheetHeights(bottomContentHeight, viewState.isNested)
    val poiDetailSheetLazyListState = rememberLazyListState()
    val sheetGridState = rememberLazyGridState()
    val secondarySheetGridState = rememberLazyGridState()
    // The reset callback receives all three scroll states, so each sheet list can be reset
    // together with the sheet state.
    val resetSheetCallback = rememberResetSheetCallback(
        viewState.sheetState,
        listOf(sheetGridState, poiDetailSheetLazyListState, secondarySheetGridState),
        onSheetStateChange,
    )
    // Runs before the current height is picked, so the SideEffect that writes the top inset is
    // registered against the same set instance that the sheet receives.
    UpdateSheetInsets(sheetHeights)
    // Picks the current height from the same set that is passed to the sheet, so the sheet gets
    // one of its own instances rather than a new one.
    val currentSheetHeight = rememberCurrentSheetHeight(viewState.sheetState, sheetHeights)
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Keyed on sheetState so the alpha target is recomputed when the sheet moves; the animation
    // below eases the status bar background toward it.
    val statusBarAlphaTarget by remember(viewState.sheetState) {
        derivedStateOf { viewState.sheetState.statusBarAlpha }
    }
    val statusBarAlpha by animateFloatAsState(statusBarAlphaTarget, label = "StatusBarAlpha")
    // Set to 4.dp when the sheet content reports true through its scroll callback, and back to
    // 0.dp otherwise.
    var statusBarElevation by remember { mutableStateOf(0.dp) }
    // The deals title is resolved with a literal "@" as its format argument, and that "@" is later
    // replaced with the clicked POI's name when the deals callback fires.
    BottomSheet.Sheet(
        currentSheetHeight,
        sheetHeights,
        Modifier.fillMaxSize(),
        onSheetChanged = { sheetHeight ->
            onSheetStateChanged(coroutineScope, onSheetStateChange, poiDetailSheetLazyListState, sheetHeight)
        },
        sheetContent = {
            val poiDealsSearchScreenTitle = stringResource(R.string.poi_deals_search_screen_title, "@")
            showScaffold(
                viewState,
                sheetGridState,
                poiDetailSheetLazyListState,
                secondarySheetGridState,
                Modifier.fillMaxSize().padding(bottom = bottomInset),
                callbacks.onPoiListItemClick,
                { onSheetStateChange(SheetState.Expanded) },
                resetSheetCallback,
                {
                    // The sheet is reset before the close callback, so the view model sees the
                    // collapsed state first; the POI click and route callbacks below follow the
                    // same order.
                    resetSheetCallback()
                    callbacks.onClose()
                },
                {
                    resetSheetCallback()
                    callbacks.onPoiClick(it)
                },
                { callbacks.onShowPoiDeals(it, poiDealsSearchScreenTitle.replace("@", it.name)) },
                {
                    resetSheetCallback()
                    callbacks.onRouteToPoi(it)
                },
                callbacks.onDealClick,
                callbacks.onDealDetailsClick,
                { statusBarElevation = if (it) 4.dp else 0.dp },
                callbacks.onDealShareClick,
            )
        },
        content = { contentPadding ->
            MapContent(viewState, callbacks, compassState, contentPadding, onLocateMe)
            StatusBarBackground.Content(
                Modifier.fillMaxWidth(),
                alpha = statusBarAlpha,
                elevation = statusBarElevation,
            )
        },
    )
    // The dialog stays composed only while the view state carries a dialog state; confirm and
    // dismiss go to the callbacks.
    if (viewState.alertDialogState != null) {
        OcmAlertDialog.OcmDefaultAlertDialog(viewState.alertDialogState, callbacks.onDialogConfirm, callbacks.onDialogDismiss)
    }
    // Registered last, so this handler takes precedence over back handlers registered earlier in
    // the same composition.
    BackHandlerEffect(viewState, callbacks, resetSheetCallback, onSheetStateChange)
}

@Composable
private fun MapScrim() {
    BottomBarSurface.Content(
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
        content = {},
    )
}

@Composable
private fun rememberCurrentSheetHeight(sheetState: SheetState, sheetHeights: Set<SheetHeight>): SheetHeight =
    remember(sheetState, sheetHeights) {
        // The !! throws if the set has no instance of the needed subtype; rememberSheetHeights
        // always builds one of each.
        when (sheetState) {
            SheetState.Expanded -> sheetHeights.find { it is SheetHeight.Expanded }!!
            SheetState.ExpandedMedium -> sheetHeights.find { it is SheetHeight.ExpandedMedium }!!
            SheetState.ExpandedSmall -> sheetHeights.find { it is SheetHeight.ExpandedSmall }!!
        }
    }

@Composable
private fun rememberSheetHeights(bottomContentHeight: Dp, hasLargePeek: Boolean): Set<SheetHeight> {
    // Theme peek height, used only when hasLargePeek is false.
    val peekHeight = LocalDimensions.current.sheetPeekHeight
    // The small sheet rests on top of the measured bottom content.
    val smallSheetHeightPx = if (hasLargePeek) {
        // For example, with 56dp of bottom content at density 2.0 this gives (56 + 80) × 2 =
        // 272px.
        with(LocalDensity.current) { bottomContentHeight.toPx() + 80.dp.toPx() }
    } else {
        with(LocalDensity.current) { bottomContentHeight.toPx() + peekHeight.toPx() }
    }
    // Rebuilt whenever the small height changes, so changes to bottomContentHeight or hasLargePeek
    // are applied, and the current instances receive the inset updates.
    return remember(smallSheetHeightPx) {
        setOf(SheetHeight.Expanded, SheetHeight.ExpandedMedium, SheetHeight.ExpandedSmall(smallSheetHeightPx))
    }
}

@Composable
private fun UpdateSheetInsets(sheetHeights: Set<SheetHeight>) {
    // The top inset is read on each composition, so a change in the status bar height reaches the
    // heights at the next SideEffect.
    val insets = WindowInsets.systemBars.asPaddingValues()
    val topInsetPx = with(LocalDensity.current) { insets.calculateTopPadding().toPx() }
    // SideEffect defers the writes until the composition is applied, so abandoned compositions
    // never change the heights.
    SideEffect {
        for (sheetHeight in sheetHeights) {
            sheetHeight.expandedHeight = topInsetPx
        }
    }
}

@Composable
private fun BackHandlerEffect(
    viewState: ViewState,
    callbacks: SheetCallbacks,
    resetSheetCallback: () -> Unit,
    onSheetStateChange: (SheetState) -> Unit,
): Unit = BackHandler {
    if (viewState.handleBackButton) {
        when (viewState.sheetState) {
            SheetState.Expanded -> resetSheetCallback()
            SheetState.ExpandedMedium -> when (viewState.sheetContent) {
                is SheetContent.Discovery -> onSheetStateChange(SheetState.ExpandedSmall)
                is SheetContent.Result -> callbacks.onCollapse()
                is SheetContent.PoiDetail -> onSheetStateChange(SheetState.ExpandedSmall)
            }
            SheetState.ExpandedSmall -> when (viewState.sheetContent) {
                is SheetContent.Discovery -> callbacks.onBack()
                is SheetContent.Result -> callbacks.onCollapse()
                is SheetContent.PoiDetail -> callbacks.onDismiss()
            }
        }
    } else {
        callbacks.onBack()
    }
}

@Composable
internal fun MapScreen(viewModel: MapScreenViewModel = koinViewModel()) {
    screenTrack { getMapScreenRoute() }
    val viewState by rememberViewModelState(viewModel)
    LifecycleObserverEffect(viewModel)
    val verticalMapOffset = rememberContentHeight()
    // Re-launched each time the measured content height changes, so the view model always holds
    // the latest vertical map offset.
    LaunchedEffect(verticalMapOffset) {
        viewModel.handleIntent(ViewIntent.SetVerticalMapOffset(verticalMapOffset))
    }
    LocationEffect()
    BottomNavigationStateEffect(viewState)
    val compassHeading = rememberDeviceOrientation(viewState.isUserOnSite)
    // snapshotFlow emits only when the read value changes, so the map bridge gets one call per new
    // heading rather than one per recomposition.
    LaunchedEffect(compassHeading) {
        snapshotFlow { compassHeading.floatValue }.collect {
            UnityBridge.mapSetCompassHeading(it, false)
        }
    }
    RefreshIfRequiredEffect { dispatchMapReady(viewModel) }
    // The camera heading from the view model drives the compass shown in the map content; it is
    // separate from the device heading sent to the bridge above.
    val compassState = viewModel.cameraHeading.collectAsStateWithLifecycle()
    // Remembered per view model, so the callbacks object is rebuilt only if the view model
    // instance changes.
    val callbacks = remember(viewModel) { SheetCallbacks(viewModel) }
    val permissionRequester = rememberPermissions(
        setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    ) { resultList -> onPermissionsResult(viewModel, resultList) }
    // Keyed on the alert flag: the system request is made only when the flag turns true, and the
    // view model is then told the request was launched.
    LaunchedEffect(viewState.isLocationPermissionAlertVisible) {
        if (viewState.isLocationPermissionAlertVisible) {
            permissionRequester.requestPermissions()
            viewModel.handleIntent(ViewIntent.PermissionRequestLaunched)
        }
    }

    // Results that other destinations leave on the map's back stack entry are delivered on resume.
    val onLocationPermissionResult: (Boolean) -> Unit = { granted ->
        if (granted) {
            viewModel.handleIntent(ViewIntent.HandleCustomPermissionGranted)
        } else {
            viewModel.handleIntent(ViewIntent.HandleCustomPermissionDenied)
        }
    }
    val navController = LocalNavController.current
    // The map route's back stack entry is the place where other destinations store their results
    // for this screen.
    val mapBackStackEntry = remember(navController) { navController.getBackStackEntry<MapRoute>() }
    DisposableEffect(navController, onLocationPermissionResult) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                mapBackStackEntry.savedStateHandle.contains("LOCATION_RESULT_KEY_LOCATION_PERMISSION")
            ) {
                // remove both reads and clears the stored value, so each result is delivered only
                // once, on the first resume after it was set.
                onLocationPermissionResult(
                    mapBackStackEntry.savedStateHandle.remove<Boolean>("LOCATION_RESULT_KEY_LOCATION_PERMISSION")!!
                )
            }
        }
        mapBackStackEntry.lifecycle.addObserver(observer)
        onDispose { mapBackStackEntry.lifecycle.removeObserver(observer) }
    }

    // Shopping pass results stored under their own key are handled the same way as the permission
    // result above: read once on resume and then removed.
    val onBrivaRoResult: (String) -> Unit = { onSearchSubmitted(viewModel, it) }
    val brivaRoNavController = LocalNavController.current
    val brivaRoBackStackEntry = remember(brivaRoNavController) {
        brivaRoNavController.getBackStackEntry<MapRoute>()
    }
    DisposableEffect(brivaRoNavController, onBrivaRoResult) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                brivaRoBackStackEntry.savedStateHandle.contains("MAP.SHOPPING_PASS_RESULT_KEY")
            ) {
                onBrivaRoResult(
                    brivaRoBackStackEntry.savedStateHandle.remove<String>("MAP.SHOPPING_PASS_RESULT_KEY")!!
                )
            }
        }
        brivaRoBackStackEntry.lifecycle.addObserver(observer)
        onDispose { brivaRoBackStackEntry.lifecycle.removeObserver(observer) }
    }

    // The measured sizes come from MeasuredContent; the last size's height, converted to dp,
    // becomes the bottom content height used for the small sheet.
    MeasuredContent(Modifier.fillMaxSize(), { MapScrim() }) { sizes ->
        val bottomContentHeight = with(LocalDensity.current) { sizes.last().height.toDp() }
        MapScreenContent(
            viewState,
            callbacks,
            compassState,
            bottomContentHeight,
            { isLocateMe ->
                if (permissionRequester.allGranted) {
                    // Follow mode is switched only while every requested location permission is
                    // granted; otherwise the user is sent to the permission settings.
                    viewModel.handleIntent(ViewIntent.SwitchLocationFollowMode(isLocateMe))
                } else {
                    viewModel.handleIntent(ViewIntent.NavigateToPermissionSettings)
                }
            },
            { viewModel.handleIntent(ViewIntent.OnSheetStateChange(it)) },
        )
    }
}

private fun onSearchSubmitted(viewModel: MapScreenViewModel, text: String) {
    // Back button handling is restored before POI details are refreshed, and the submitted text
    // itself is not passed to either intent.
    viewModel.handleIntent(ViewIntent.RestoreBackButtonHandling)
    viewModel.handleIntent(ViewIntent.RefreshPoiDetails)
}
