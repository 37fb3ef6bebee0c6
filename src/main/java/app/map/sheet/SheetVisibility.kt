/*
 * Fades content in and out over 500 milliseconds each way as visible changes; the content block is
 * empty, so nothing is drawn in either state.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
fun animateVisibility(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(500)),
        exit = fadeOut(tween(500)),
    ) { }
}
