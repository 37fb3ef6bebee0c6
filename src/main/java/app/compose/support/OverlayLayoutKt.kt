/*
 * Shows content in a clipped box and zooms it by where the box sits vertically in the root,
 * drawing preview unscaled on top.
 */
package app.compose.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

@Composable
fun overlay(
    modifier: Modifier = Modifier,
    preview: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // Starts at 1, so content is unscaled until the first placement reports a position.
    var relativeOffset by remember { mutableFloatStateOf(1f) }
    // Clipping keeps content that is enlarged up to 2x within the box's bounds.
    Box(
        modifier = modifier
            .clip(RectangleShape)
            .onGloballyPositioned { coordinates ->
                relativeOffset = (coordinates.positionInRoot().y / coordinates.size.height).coerceIn(0f, 1f)
            },
    ) {
        // Content is scaled between 1x and 2x depending on the relative offset.
        Box(modifier = Modifier.graphicsLayer {
            // Example: a box at y = 150 with height 300 gives an offset of 0.5 and a scale of 1.5;
            // at y = 0 the scale is 2.
            scaleX = 2f - relativeOffset
            scaleY = 2f - relativeOffset
        }) { content() }
        // Composed after the scaled box, so it draws over the content and is not scaled.
        preview()
    }
}
