/*
 * Builds the walking-directions screen: a Unity map view fills the background, and a bottom sheet
 * switches between three contents according to the view model's sheet state. DirectionsScreen
 * collects view state, compass heading and POI distance from the view model. It turns every user
 * action into an Intent sent through handleIntent and passes these down as plain callbacks, so the
 * inner composables never touch the view model. SheetScaffold first composes each sheet content
 * once for measurement and writes the measured heights into the SheetState objects before building
 * the BottomSheet with them. Alerts are added only while their view-state flags are true.
 */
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
import app.compose.support.MeasuredContent
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.location2.LocationEffect
import app.location2.rememberDeviceOrientation
import app.map.sheet.ShowAnimatedButton
import app.map.sheet.ShowCompassFab
import app.map.sheet.showSheet
import app.map2.UnityPlayerView
import app.ui.components.BottomSheet
import app.ui.components.OcmAlertDialog
import app.ui.components.StatusBarBackground
import app.ui.effects.applyStatusBarStyle
import app.ui.effects.observeNetworkState
import controls.DirectionsInfoSheet
import de.solvitia.maplibrary.UnityBridge
import org.koin.androidx.compose.koinViewModel
import theme.defaultSpacing
import tracking.Tracker
import maps.R as MapsR
import theme.R as ThemeR

@Composable
fun DirectionsScreen(viewModel: DirectionsScreenViewModel = koinViewModel()) {
    applyStatusBarStyle()
    observeNetworkState(viewModel)
    LocationEffect()

    val orientationState = rememberDeviceOrientation()

    // Keyed on the orientation state object, so the collector is not restarted on each new angle;
    // snapshotFlow emits whenever floatValue changes, and each angle is pushed straight to the
    // Unity map.
    LaunchedEffect(orientationState) {
        snapshotFlow { orientationState.floatValue }
            .collect { orientationAngle ->
                UnityBridge.mapSetCompassHeading(orientationAngle, false)
            }
    }

    // System back sends the same ExitDirections intent as the sheet's onBack callback, so both
    // exits take one path.
    BackHandler { viewModel.handleIntent(DirectionsScreenViewModel.Intent.ExitDirections) }

    // The heading and distance are passed on as State objects rather than read values, so they are
    // read only by the composables that display them.
    val viewState by rememberViewModelState(viewModel)
    val compassState = viewModel.heading.collectAsStateWithLifecycle()
    val distanceState = viewModel.poiDistance.collectAsStateWithLifecycle()

    // Arguments are positional: in order they fill onAlignNorth, onBack, onEndDirections,
    // onStartDirections, onSwitchLocationFollowMode and onSwitchPerspective, and the trailing
    // lambda becomes onRecenter, which sends FollowDirections. Reordering SheetScaffold's
    // parameters would silently rewire these.
    SheetScaffold(
        viewState,
        compassState,
        distanceState,
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.AlignNorth) },
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.ExitDirections) },
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.EndDirections) },
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.StartDirections) },
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.SwitchLocationFollowMode) },
        { viewModel.handleIntent(DirectionsScreenViewModel.Intent.SwitchPerspective) }
    ) { viewModel.handleIntent(DirectionsScreenViewModel.Intent.FollowDirections) }

    // Nothing local hides this sheet; it stays until isNotOnSiteAlertVisible in the view state
    // turns false.
    if (viewState.isNotOnSiteAlertVisible) {
        DismissibleSheet { viewModel.handleIntent(DirectionsScreenViewModel.Intent.DismissNotOnSiteAlert) }
    }

    if (viewState.isLocationPermissionMissingAlertVisible) {
        RouteErrorDialog { viewModel.handleIntent(DirectionsScreenViewModel.Intent.DismissLocationPermissionMissingAlert) }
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
    // Keyed on the padding so the measuring modifier is rebuilt when the navigation bar inset
    // changes.
    val sheetModifier = remember(sheetPadding) {
        Modifier
            .fillMaxWidth()
            .padding(sheetPadding)
            .wrapContentHeight()
    }
    // The order of the three measured composables fixes their indexes in sheetContentSizes: 0 is
    // the config card, 1 is the walking distance and 2 is the arrival marker.
    MeasuredContent(
        Modifier.fillMaxSize(),
        {
            // Each sheet content is composed once here so its height can be measured
            PoiCard(
                viewState.poiName,
                viewState.poiType,
                null,
                remember { mutableIntStateOf(0) },
                sheetModifier
            )
            WalkingDistance(remember { mutableIntStateOf(0) }, sheetModifier)
            PoiMarker(viewState.poiName, viewState.poiType, sheetModifier)
        }
    ) { sheetContentSizes ->
        val sheets = remember(sheetContentSizes) {
            // These writes happen inside remember, so they run again only when the measured sizes
            // change; each index must match the composition order in the measuring lambda above.
            SheetState.DirectionsConfig.height = sheetContentSizes[0].height
            SheetState.Directions.height = sheetContentSizes[1].height
            SheetState.Arrival.height = sheetContentSizes[2].height
            setOf(SheetState.DirectionsConfig, SheetState.Directions, SheetState.Arrival)
        }
        // The sheet is driven by the view model's sheetState and may only take the three states
        // whose heights were just set.
        BottomSheet.Sheet(
            viewState.sheetState,
            sheets,
            Modifier.fillMaxSize(),
            false,
            sheetContent = {
                val contentModifier = remember {
                    // Same padding as the measuring modifier but without wrapContentHeight, so the
                    // animated content fills the sheet width.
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
    // The top status-bar inset is added to the overlay's top padding so the buttons are not drawn
    // under the status bar.
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Box(modifier = modifier) {
        // Composed first, so the map lies beneath every overlay control.
        UnityPlayerView(Modifier.fillMaxSize())
        // The bottom padding includes what the sheet reports through contentPadding, which keeps
        // the bottom-centred button above the sheet.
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
                showSheet(
                    perspective = viewState.perspective,
                    onClose = onSwitchPerspective
                )
                // onToggle ignores the value it is given and only asks the view model to switch
                // the follow mode.
                ShowCompassFab(
                    mode = viewState.locationFollowMode,
                    compassState = compassState,
                    onClick = onAlignNorth,
                    onToggle = { _ -> onSwitchLocationFollowMode() }
                )
            }
            // Visible only while directions are running and the camera is not following them; for
            // example, with sheetState Directions and isCameraFollowingDirections false it shows,
            // and a tap sends FollowDirections.
            ShowAnimatedButton(
                Modifier.align(Alignment.BottomCenter),
                viewState.sheetState == SheetState.Directions && !viewState.isCameraFollowingDirections,
                onRecenter
            )
        }
        // Drawn last, so a 40 percent opaque bar covers the map and controls behind the status
        // bar.
        StatusBarBackground.Content(Modifier.fillMaxWidth(), alpha = 0.4f)
    }
}

@Composable
private fun RouteErrorDialog(onDismiss: () -> Unit) {
    // Confirming and dismissing call the same callback, so any way of closing the dialog sends the
    // dismiss intent.
    OcmAlertDialog.OcmDefaultAlertDialog(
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
    // Crossfades whenever sheetState changes: the old content fades out while the new one fades
    // in.
    AnimatedContent(
        targetState = viewState.sheetState,
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }, label = "SheetContent"
    ) { state ->
        when (state) {
            is SheetState.Arrival -> {
                // Each branch reports its own tracking screen, so the reported screen follows the
                // sheet state.
                screenTrack { Tracker.Screen.MapDirectionsFinishedScreen }
                // In the arrival state the marker gets onBack, so leaving from here sends
                // ExitDirections.
                PoiMarker(
                    viewState.poiName,
                    viewState.poiType,
                    Modifier.fillMaxWidth(),
                    onBack
                )
            }
            is SheetState.DirectionsConfig -> {
                screenTrack { Tracker.Screen.MapDirectionsConfigScreen }
                // The shown card gets the real logo URL, the live distance state and both start
                // and end callbacks.
                PoiCard(
                    viewState.poiName,
                    viewState.poiType,
                    viewState.poiLogoUrl,
                    distanceState,
                    Modifier.fillMaxWidth(),
                    onStartDirections,
                    onEndDirections
                )
            }
            is SheetState.Directions -> {
                screenTrack { Tracker.Screen.MapDirectionsScreen }
                // Only ending the directions is offered while they run.
                WalkingDistance(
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
    return remember(navigationBarPadding) {
        // Only the bottom edge adds the navigation bar inset; for example, if defaultSpacing were
        // 16dp and the navigation bar 48dp, the sheet would get 16dp on three sides and 64dp at
        // the bottom.
        PaddingValues(defaultSpacing, defaultSpacing, defaultSpacing, defaultSpacing + navigationBarPadding)
    }
}
