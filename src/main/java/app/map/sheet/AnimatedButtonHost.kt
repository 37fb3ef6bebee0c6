/*
 * Shows an action card, built from fixed icon and label resources, that fades in and out with
 * visible and calls onAction on click.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.map2.MapStrings
import app.ui.components.ActionIcons

@Composable
fun ShowAnimatedButton(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onAction: () -> Unit = {},
) {
    // Visible defaults to true, so a caller that omits it always sees the card, and changes to it
    // fade rather than cut.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ActionIcons.ActionCard(
            DrawableIds.actionCardIcon,
            MapStrings.actionCardLabel,
            StringIds.actionCardContentDescription,
            onClick = onAction
        )
    }
}
