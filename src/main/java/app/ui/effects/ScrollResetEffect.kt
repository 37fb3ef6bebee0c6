/*
 * Scrolls a lazy list or grid back to its first item whenever the composition's scroll resetter
 * fires. Each public composable remembers a suspend effect and registers it as a listener for as
 * long as it stays composed. Each time the resetter fires, the effect is launched in the
 * composable's coroutine scope.
 */
package app.ui.effects

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.navigation.locals.AppCompositionLocals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import visibility.HandlerRegistry

object ScrollResetEffect {
    // Runs [effect] whenever the scroll resetter from the composition requests a reset.
    @Composable
    private fun installScrollReset(
        state: ScrollableState,
        effect: suspend () -> Unit,
    ) {
        val scrollResetter = AppCompositionLocals.localScrollResetter.current
        val scope = rememberCoroutineScope()

        // A change to any key disposes the old listener before the new one is added, so no
        // listener is left behind for an old state or effect.
        DisposableEffect(scrollResetter, scope, state, effect) {
            resetScroll(scrollResetter, scope, effect)
        }
    }

    private fun resetScroll(scrollResetter: HandlerRegistry, scope: CoroutineScope, effect: suspend () -> Unit): DisposableEffectResult {
        // The lambda is kept in a local so that dispose removes the same instance that was added.
        val resetter = { resetScroll(scope, effect) }
        scrollResetter.addListener(resetter)
        return object : DisposableEffectResult {
            override fun dispose() {
                scrollResetter.removeListener(resetter)
            }
        }
    }

    private fun resetScroll(scope: CoroutineScope, effect: suspend () -> Unit) {
        // Launching in the remembered scope lets a plain callback run the suspending scroll; the
        // job is cancelled once that scope leaves the composition.
        scope.launch { effect() }
    }

    @Composable
    fun resetListScroll(listState: LazyListState, onReset: () -> Unit = {}) {
        // Remembering keeps the effect instance stable across recompositions, so the keyed
        // DisposableEffect does not re-register on every recomposition.
        val effect = remember(listState, onReset) {
            suspend {
                // Index 0 with offset 0 puts the first item flush at the top before onReset runs.
                listState.scrollToItem(0, 0)
                onReset()
            }
        }
        installScrollReset(state = listState, effect = effect)
    }

    @Composable
    fun resetGridScroll(gridState: LazyGridState, onReset: () -> Unit = {}) {
        val effect = remember(gridState, onReset) {
            suspend {
                gridState.scrollToItem(0, 0)
                onReset()
            }
        }
        installScrollReset(state = gridState, effect = effect)
    }
}
