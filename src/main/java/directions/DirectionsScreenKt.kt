package directions

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.MeasuredSheetLayout
import common.TrackScreen
import common.collectViewState
import components.BottomSheets
import components.Dialogs
import components.Scrims
import controls.DirectionsInfoSheet
import controls.MapControls
import controls.PerspectiveButton
import controls.RecenterButton
import de.solvitia.maplibrary.UnityBridge
import effects.SystemBarsEffect
import effects.ViewModelEventsEffect
import maps.MapView
import org.koin.androidx.compose.koinViewModel
import sensors.LocationUpdatesEffect
import sensors.rememberDeviceOrientation
import theme.defaultSpacing
import tracking.Tracker
import maps.R as MapsR
import theme.R as ThemeR

@Composable
fun DirectionsScreen(viewModel: DirectionsScreenViewModel = koinViewModel()) {
    SystemBarsEffect()
    ViewModelEventsEffect(viewModel)
    LocationUpdatesEffect()

    val orientationState = rememberDeviceOrientation()

    // Restarts only if a different orientation state object is supplied. snapshotFlow does not
    // emit a value equal to the previous one, so the map is updated only when the angle changes.
    LaunchedEffect(orientationState) {
        snapshotFlow { orientationState.floatValue }
            .collect { orientationAngle ->
                UnityBridge.mapSetCompassHeading(orientationAngle, false)
            }
    }

    // System back is sent to the view model as an intent instead of leaving the screen directly.
    BackHandler { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.Back) }

    val viewState by collectViewState(viewModel)
    val compassState = viewModel.compassHeading.collectAsStateWithLifecycle()
    val distanceState = viewModel.remainingDistance.collectAsStateWithLifecycle()

    SheetScaffold(
        viewState,
        compassState,
        distanceState,
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.AlignNorth) },
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.Back) },
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.EndDirections) },
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.StartDirections) },
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.SwitchLocationFollowMode) },
        { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.SwitchPerspective) }
    ) { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.Recenter) }

    // Composed after the scaffold so the info sheet draws on top of it.
    if (viewState.isVisible) {
        DismissibleSheet { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.DismissInfoSheet) }
    }

    if (viewState.isRouteErrorVisible) {
        RouteErrorDialog { viewModel.dispatchAction(DirectionsScreenViewModel.Intent.DismissRouteError) }
    }
}

@Composable
private fun SheetScaffold(
    viewState: DirectionsScreenViewModel.ViewState,
    compassState: State<Int> = remember { mutableIntStateOf(0) },
    distanceState: State<Int> = remember { mutableIntStateOf(0) },
    onAlignNorth: () -> Unit = {},
    onBack: () -> Unit = {},
    onEndDirections: () -> Unit = {},
    onStartDirections: () -> Unit = {},
    onSwitchLocationFollowMode: () -> Unit = {},
    onSwitchPerspective: () -> Unit = {},
    onRecenter: () -> Unit = {}
) {
    val sheetPadding = rememberSheetPadding()
    // Keyed on the padding so the measuring modifier follows inset changes.
    val sheetModifier = remember(sheetPadding) {
        Modifier
            .fillMaxWidth()
            .padding(sheetPadding)
            .wrapContentHeight()
    }
    MeasuredSheetLayout(
        Modifier.fillMaxSize(),
        {
            // Each sheet content is composed once here so its height can be measured
            DirectionsConfigContent(
                viewState.poiName,
                viewState.poiType,
                null,
                remember { mutableIntStateOf(0) },
                sheetModifier
            )
            DirectionsNavigationContent(remember { mutableIntStateOf(0) }, sheetModifier)
            DirectionsFinishedContent(viewState.poiName, viewState.poiType, sheetModifier)
        }
    ) { sheetContentSizes ->
        val sheets = remember(sheetContentSizes) {
            // Indices follow the composition order in the measuring block above: 0 is Config, 1 is
            // Navigating, 2 is Finished. Reordering those calls without changing these indices
            // gives each sheet the wrong height.
            DirectionsSheet.Config.height = sheetContentSizes[0].height
            DirectionsSheet.Navigating.height = sheetContentSizes[1].height
            DirectionsSheet.Finished.height = sheetContentSizes[2].height
            // Recomputed only when the measured sizes change, so every anchor height is written
            // before the set reaches the scaffold.
            setOf(DirectionsSheet.Config, DirectionsSheet.Navigating, DirectionsSheet.Finished)
        }
        BottomSheets.AnchoredSheetScaffold(
            viewState.sheetState,
            sheets,
            Modifier.fillMaxSize(),
            false,
            sheetContent = {
                val contentModifier = remember {
                    Modifier
                        .fillMaxWidth()
                        .padding(sheetPadding)
                }
                DirectionsAnimatedSheet(
                    viewState,
                    distanceState,
                    contentModifier,
                    onBack,
                    onEndDirections,
                    onStartDirections
                )
            }
        ) { contentPadding ->
            DirectionsSheetContent(
                viewState,
                compassState,
                Modifier.fillMaxSize(),
                contentPadding,
                onAlignNorth,
                onSwitchLocationFollowMode,
                onSwitchPerspective,
                onRecenter
            )
        }
    }
}

@Composable
private fun DismissibleSheet(onDismiss: () -> Unit) {
    DirectionsInfoSheet(onDismiss)
}

@Composable
private fun DirectionsSheetContent(
    viewState: DirectionsScreenViewModel.ViewState,
    compassState: State<Int>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onAlignNorth: () -> Unit = {},
    onSwitchLocationFollowMode: () -> Unit = {},
    onSwitchPerspective: () -> Unit = {},
    onRecenter: () -> Unit = {}
) {
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Box(modifier = modifier) {
        MapView(Modifier.fillMaxSize())
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = defaultSpacing,
                    top = statusBarPadding + defaultSpacing,
                    end = defaultSpacing,
                    bottom = defaultSpacing + contentPadding.calculateBottomPadding()
                )
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalArrangement = Arrangement.spacedBy(defaultSpacing)
            ) {
                PerspectiveButton(
                    perspective = viewState.perspective,
                    onClick = onSwitchPerspective
                )
                MapControls(
                    locationFollowMode = viewState.locationFollowMode,
                    compassState = compassState,
                    onCompassClick = onAlignNorth,
                    onLocationFollowModeChange = { _ -> onSwitchLocationFollowMode() }
                )
            }
            RecenterButton(
                Modifier.align(Alignment.BottomCenter),
                viewState.sheetState == DirectionsSheet.Navigating && !viewState.isCameraCentered,
                onRecenter
            )
        }
        // Drawn last so the scrim sits over both the map and the controls.
        Scrims.StatusBar(Modifier.fillMaxWidth(), alpha = 0.4f)
    }
}

@Composable
private fun RouteErrorDialog(onDismiss: () -> Unit) {
    Dialogs.AlertDialog(
        stringResource(MapsR.string.route_error_title),
        stringResource(MapsR.string.route_error_message),
        stringResource(ThemeR.string.ok),
        onConfirm = onDismiss,
        onDismissRequest = onDismiss
    )
}

@Composable
private fun DirectionsAnimatedSheet(
    viewState: DirectionsScreenViewModel.ViewState,
    distanceState: State<Int>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onEndDirections: () -> Unit = {},
    onStartDirections: () -> Unit = {}
) {
    // Switching sheet state cross-fades the old and new content rather than swapping them
    // instantly.
    AnimatedContent(
        targetState = viewState.sheetState,
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }, label = "SheetContent"
    ) { state ->
        when (state) {
            is DirectionsSheet.Finished -> {
                // Each sheet state reports its own screen to the tracker when its branch enters
                // composition.
                TrackScreen { Tracker.Screen.MapDirectionsFinishedScreen }
                DirectionsFinishedContent(
                    viewState.poiName,
                    viewState.poiType,
                    Modifier.fillMaxWidth(),
                    onBack
                )
            }
            is DirectionsSheet.Config -> {
                TrackScreen { Tracker.Screen.MapDirectionsConfigScreen }
                DirectionsConfigContent(
                    viewState.poiName,
                    viewState.poiType,
                    viewState.poiLogoUrl,
                    distanceState,
                    Modifier.fillMaxWidth(),
                    onStartDirections,
                    onEndDirections
                )
            }
            is DirectionsSheet.Navigating -> {
                TrackScreen { Tracker.Screen.MapDirectionsScreen }
                DirectionsNavigationContent(
                    distanceState,
                    Modifier.fillMaxWidth(),
                    onEndDirections
                )
            }
        }
    }
}

@Composable
private fun rememberSheetPadding(): PaddingValues {
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Keyed on the inset, so the padding is rebuilt when the navigation bar height changes.
    return remember(navigationBarPadding) {
        // The navigation bar inset goes only on the bottom edge. With defaultSpacing at 16.dp and
        // a 24.dp bar, the padding is 16.dp on three sides and 40.dp at the bottom.
        PaddingValues(defaultSpacing, defaultSpacing, defaultSpacing, defaultSpacing + navigationBarPadding)
    }
}
