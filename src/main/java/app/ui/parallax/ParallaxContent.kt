package app.ui.parallax

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent

/**
 * A list header whose background scrolls at half speed behind the foreground once the header is
 * partly scrolled off the top of its list.
 */
@Composable
fun ParallaxContent(
    modifier: Modifier = Modifier,
    foreground: @Composable BoxScope.() -> Unit,
    background: @Composable () -> Unit,
) {
    var top by remember { mutableFloatStateOf(0f) }
    Box(
        modifier = modifier
            .clipToBounds()
            .onGloballyPositioned { top = it.positionInParent().y }
    ) {
        Box(Modifier.graphicsLayer { translationY = if (top < 0f) -top / 2f else 0f }) {
            background()
        }
        Box(Modifier.matchParentSize(), content = foreground)
    }
}
