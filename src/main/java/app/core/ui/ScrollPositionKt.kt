/*
 * Tracks two things about a LazyList's scrolling: an estimated absolute pixel position and whether
 * the user is scrolling up. The position comes from a collector that records an absolute start for
 * each item index the first time it becomes the first visible item, then adds the current in-item
 * offset to it. The direction is a derived state that compares the current first index and offset
 * with the values stored on its previous evaluation, which are kept in small int state holders.
 */
package app.core.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.combine

/**
 * Remembers the absolute scroll position of a LazyList.
 */
@Composable
fun LazyListState.rememberAbsoluteScrollPosition(): State<Int> {
    // Seeded with 0→0 so the lookup below always finds index 0; any other index is stored before
    // it is looked up.
    val scrollOffsetMap = rememberSaveable { createScrollOffsetMap() }
    val absolutePosition = rememberSaveable { createIndexState() }
    val previousIndex = rememberSaveable { createOffsetState() }

    // Keyed on Unit, the collector starts once and keeps reading the list state it captured at
    // that launch.
    LaunchedEffect(Unit) {
        combine(
            snapshotFlow { firstVisibleItemIndex },
            snapshotFlow { firstVisibleItemScrollOffset }
        ) { index, offset -> index to offset }
            .collect { (currentIndex, currentOffset) ->
                // The first time an index becomes the first visible item, its absolute start is recorded.
                if (currentIndex != previousIndex.intValue) {
                    previousIndex.intValue = currentIndex
                    // A revisited index keeps its first recorded start, so scrolling back gives
                    // the same values. Example: index 0 at offset 120 gives 120; index 1 then
                    // appears at offset 10, so 1→120 is stored and the result is 130.
                    if (!scrollOffsetMap.containsKey(currentIndex)) {
                        scrollOffsetMap[currentIndex] = absolutePosition.intValue
                    }
                }
                absolutePosition.intValue =
                    scrollOffsetMap[currentIndex]!! + currentOffset
            }
    }

    return remember { absolutePosition }
}

private fun createScrollOffsetMap() = mutableMapOf(0 to 0)

private fun createIndexState(): MutableIntState {
    return mutableIntStateOf(0)
}

private fun createOffsetState(): MutableIntState {
    return mutableIntStateOf(0)
}

/**
 * Remembers whether a LazyList is scrolling up or not.
 */
@Composable
fun LazyListState.rememberIsScrollingUp(): State<Boolean> {
    // These use remember rather than rememberSaveable, so the previous position starts again at 0
    // after recreation while the direction survives.
    val previousIndex = remember { createOffsetState() }
    val previousScrollOffset = remember { createOffsetState() }
    val isScrollingUp = rememberSaveable { createIsScrollingState() }
    return remember(this) {
        derivedStateOf {
            computeIsScrollingUp(this, isScrollingUp, previousIndex, previousScrollOffset)
        }
    }
}

private fun readPreviousOffset(state: MutableIntState): Int {
    return state.intValue
}

private fun writePreviousOffset(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun createIsScrollingState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun readIsScrolling(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeIsScrolling(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun computeIsScrollingUp(
    listState: LazyListState,
    isScrollingUp: MutableState<Boolean>,
    previousIndex: MutableIntState,
    previousScrollOffset: MutableIntState
): Boolean {
    // When no scroll is in progress, the last stored direction is returned and nothing is updated.
    if (!listState.isScrollInProgress) {
        return readIsScrolling(isScrollingUp)
    }
    // A change of first visible index decides the direction; otherwise the offset within the same
    // item does. Index 3→2 means up, and offset 50→20 on one item also means up.
    val isScrollingUpNow = if (readPreviousIndex(previousIndex) != listState.firstVisibleItemIndex) {
        readPreviousIndex(previousIndex) > listState.firstVisibleItemIndex
    } else {
        readPreviousOffset(previousScrollOffset) > listState.firstVisibleItemScrollOffset
    }
    // Storing the current position makes the next evaluation compare against this one.
    writePreviousIndex(previousIndex, listState.firstVisibleItemIndex)
    writePreviousOffset(previousScrollOffset, listState.firstVisibleItemScrollOffset)
    writeIsScrolling(isScrollingUp, isScrollingUpNow)
    return isScrollingUpNow
}

private fun readPreviousIndex(state: MutableIntState): Int {
    return state.intValue
}

private fun writePreviousIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}
