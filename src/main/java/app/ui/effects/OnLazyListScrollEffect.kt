package app.ui.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * The lazy list form of [OnScrollEffect]: [onScroll] runs once each time a scroll starts.
 */
@Composable
fun OnScrollEffect(state: LazyListState, onScroll: () -> Unit) {
    val isScrolling = remember(state) { derivedStateOf { state.isScrollInProgress } }
    val runOnScroll = rememberUpdatedState(newValue = onScroll)
    LaunchedEffect(isScrolling.value) {
        if (isScrolling.value) runOnScroll.value.invoke()
    }
}
