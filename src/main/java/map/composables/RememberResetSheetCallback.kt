/*
 * Builds a remembered callback that resets a bottom sheet. It scrolls each lazy list or grid among
 * the given states back to its first item and reports the collapsed sheet state through
 * onSheetStateChange.
 */
package map.composables

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.map2.MapScreenViewModel
import kotlinx.coroutines.launch

@Composable
internal fun rememberResetSheetCallback(
    sheetState: MapScreenViewModel.SheetState,
    scrollableStates: List<ScrollableState>,
    onSheetStateChange: (MapScreenViewModel.SheetState) -> Unit,
): () -> Unit {
    val coroutineScope = rememberCoroutineScope()
    return remember(sheetState, scrollableStates, onSheetStateChange) {
        {
            // The scrolls run in a launched coroutine, so onSheetStateChange fires right away
            // without waiting for the animations. States that are neither LazyListState nor
            // LazyGridState are left unscrolled.
            coroutineScope.launch {
                scrollableStates.forEach {
                    when (it) {
                        is LazyListState -> it.animateScrollToItem(0, 0)
                        is LazyGridState -> it.animateScrollToItem(0, 0)
                    }
                }
            }
            onSheetStateChange(sheetState.collapse())
        }
    }
}
