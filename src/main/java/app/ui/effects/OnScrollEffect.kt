/*
 * Calls the callback once each time a scroll of the given state begins, and not again until that
 * scroll ends.
 */
package app.ui.effects

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Observe scroll state changes and run the [onScroll] callback.
 */
@Composable
fun OnScrollEffect(state: ScrollState, onScroll: () -> Unit) {
    val isScrolling = remember(state) {
        derivedStateOf { state.isScrollInProgress }
    }
    val runOnScroll = rememberUpdatedState(newValue = onScroll)

    // Keyed on the derived flag, so the effect restarts when scrolling starts and when it stops,
    // and only the start invokes the latest callback.
    LaunchedEffect(isScrolling.value) {
        if (isScrolling.value) {
            runOnScroll.value.invoke()
        }
    }
}
