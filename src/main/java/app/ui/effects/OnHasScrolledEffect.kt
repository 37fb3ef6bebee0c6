package app.ui.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * This composable effect will trigger the [onHasScrolledChange] callback with true if grid state
 * is scrolled and false otherwise.
 */
@Composable
fun OnLazyGridHasScrolledEffect(lazyGridState: LazyGridState, onHasScrolledChange: (Boolean) -> Unit) {
    // Keeps the newest callback without restarting collection when a new lambda is passed.
    val onChange = rememberUpdatedState(onHasScrolledChange)
    LaunchedEffect(lazyGridState) {
        // snapshotFlow emits the current value first, then re-reads on scroll.
        // distinctUntilChanged forwards only flips, so the callback gets false at start and then
        // each change.
        snapshotFlow { lazyGridState.hasScrolled }.distinctUntilChanged().collect { onChange.value(it) }
    }
}

/**
 * Gets whether this grid state has scrolled.
 */
private val LazyGridState.hasScrolled: Boolean
    get() = firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0


/**
 * This composable effect will trigger the [onHasScrolledChange] callback with true if list state
 * is scrolled and false otherwise.
 */
@Composable
fun OnLazyListHasScrolledEffect(lazyListState: LazyListState, onHasScrolledChange: (Boolean) -> Unit) {
    // Same rules as the grid version: restarts only for a new state object.
    val onChange = rememberUpdatedState(onHasScrolledChange)
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.hasScrolled }.distinctUntilChanged().collect { onChange.value(it) }
    }
}

/**
 * Gets whether this list state has scrolled.
 */
private val LazyListState.hasScrolled: Boolean
    get() = firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0
