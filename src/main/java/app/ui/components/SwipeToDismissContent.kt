package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

/**
 * Background content for a SwipeToDismissBox that fades in while a swipe is in progress
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SwipeToDismissContent(
    private val state: SwipeToDismissBoxState
) {
    
    /**
     * Check if the current state is in mid-swipe range
     */
    private fun isInMidSwipeRange(state: SwipeToDismissBoxState): Boolean =
        state.progress in 0.1f..0.9f
    
    /**
     * Reads the remembered mid-swipe flag
     */
    private fun isBackgroundVisible(state: State<Boolean>): Boolean = state.value
    
    /**
     * Renders the background inside the SwipeToDismissBox row scope
     */
    @Composable
    fun renderDismissBox(dismissBoxScope: RowScope) {
        // The derived flag changes only when progress crosses into or out of 0.1..0.9, so every
        // progress change does not recompose. Keying on state rebuilds the flag for a new state
        // object.
        val isMidSwipe = remember(state) { derivedStateOf { isInMidSwipeRange(state) } }
        
        with(dismissBoxScope) {
            // Hidden at both ends of the swipe, for example at progress 0.05 or 0.95, and fades
            // between the two.
            AnimatedVisibility(
                visible = isBackgroundVisible(isMidSwipe),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ButtonComposables2.defaultTextButton(
                    onClick = { },
                    text = stringResource(R.string.confirm)
                )
            }
        }
    }
}
