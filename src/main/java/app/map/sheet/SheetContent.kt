/*
 * Shows a perspective toggle button that fades in and out as visible changes. Its icon comes from
 * the given Perspective, which defaults to two-dimensional.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.StringIds
import mapcamera.Perspective
import app.ui.components.ActionIcons

@Composable
fun showSheet(
    modifier: Modifier = Modifier,
    perspective: Perspective = Perspective.TwoDimensional,
    visible: Boolean = true,
    onClose: () -> Unit = {},
) {

    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // A tap calls onClose, which defaults to a no-op, so the button does nothing unless a
        // caller supplies a handler.
        ActionIcons.IconToggle(
            iconRes = perspective.icon(),
            contentDescriptionRes = StringIds.togglePerspective,
            onClick = onClose
        )
    }
}
