/*
 * Decides from the map screen's view state whether the bottom navigation should be hidden or
 * shown, and sends that decision to the changer taken from a composition local. The decision is
 * rebuilt for each differing viewState, and the changer is called only when the resulting
 * visibility changes. When this effect leaves composition, the navigation is put back to its
 * default state.
 */
package app.bottomnav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.map2.MapScreenViewModel
import app.map.model.SheetContent
import app.navigation.locals.AppCompositionLocals.LocalBottomNavigationStateChanger
import visibility.Visibility

@Composable
internal fun BottomNavigationStateEffect(viewState: MapScreenViewModel.ViewState) {
    val bottomNavigationStateChanger =
        LocalBottomNavigationStateChanger.current

    // The checks run in order, so only a non-nested, non-expanded sheet showing PoiDetail gives
    // Visible; for example, a collapsed sheet with PoiDetail and isNested false is Visible.
    val visibility by remember(viewState) {
        derivedStateOf {
            when {
                // Hide bottom navigation if we are displaying nested POI
                viewState.isNested -> Visibility.Hidden
                // Hide bottom navigation when the sheet is expanded
                viewState.sheetState == MapScreenViewModel.SheetState.Expanded -> Visibility.Hidden
                // Hide bottom navigation when the sheet doesn't display a POI
                viewState.sheetContent !is SheetContent.PoiDetail -> Visibility.Hidden

                else -> Visibility.Visible
            }
        }
    }

    // The value derived above is only Hidden or Visible, so the Default branch is not reached from
    // here.
    LaunchedEffect(visibility) {
        when (visibility) {
            Visibility.Hidden -> bottomNavigationStateChanger.hide()
            Visibility.Visible -> bottomNavigationStateChanger.show()
            Visibility.Default -> bottomNavigationStateChanger.showDefault()
        }
    }

    // With Unit as the key, this runs once per entry into composition, and on disposal it restores
    // the default so the hidden state does not outlast this screen.
    DisposableEffect(Unit) {
        onDispose {
            bottomNavigationStateChanger.showDefault()
        }
    }
}
