/*
 * Stacks the map view and an overlay of controls in a full-size Box, drawing the controls after
 * the map so they sit on top of it. State comes in as ViewState, clicks leave through
 * SheetCallbacks to the view model, and the locate-me toggle goes to the caller's onLocateMe
 * lambda. The compass heading is passed to the fab as a State<Int>, so it is read there rather
 * than in this function.
 */
package app.map2.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.map.sheet.ShowCompassFab
import app.map.sheet.animateBackButton
import app.map.sheet.showSheet
import app.map2.MapScreenViewModel.ViewState
import app.map2.UnityPlayerView
import app.map2.sheet.SheetCallbacks

/**
 * The map behind the sheet with its buttons: back (nested map only), perspective, follow mode and
 * compass. The buttons show once the map is ready and stay above the sheet's visible part.
 */
@Composable
internal fun MapContent(
    viewState: ViewState,
    callbacks: SheetCallbacks,
    compassState: State<Int>,
    contentPadding: PaddingValues,
    onLocateMe: (Boolean) -> Unit,
) {
    // The status bar height is added to the top padding, so the controls start below the status
    // bar while the map itself draws under it.
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Box(Modifier.fillMaxSize()) {
        UnityPlayerView(Modifier.fillMaxSize())
        // The bottom padding adds the content padding's bottom to spaceLarge; for example, with
        // 200.dp of bottom content padding the compass sits spaceLarge plus 200.dp above the
        // screen's bottom edge.
        Box(
            Modifier
                .fillMaxSize()
                .padding(
                    start = spaceLarge,
                    top = statusBarPadding + spaceLarge,
                    end = spaceLarge,
                    bottom = spaceLarge + contentPadding.calculateBottomPadding(),
                )
        ) {
            animateBackButton(viewState.isNested, Modifier.align(Alignment.TopStart), callbacks.onNestedBack)
            Column(Modifier.align(Alignment.TopEnd), verticalArrangement = Arrangement.spacedBy(spaceLarge)) {
                // showSheet gets the current perspective and uses mapReady as its visibility, and
                // its onClose sends SwitchPerspective.
                showSheet(perspective = viewState.perspective, visible = viewState.mapReady, onClose = callbacks.onSwitchPerspective)
            }
            ShowCompassFab(
                Modifier.align(Alignment.BottomEnd),
                viewState.locationFollowMode,
                compassState,
                viewState.mapReady,
                onClick = callbacks.onAlignNorth,
                onToggle = onLocateMe,
            )
        }
    }
}
