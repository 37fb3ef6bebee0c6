/*
 * Shows the location follow-mode toggle, taking its image from mode.iconRes() with a fixed content
 * description, and passes modifier and onClick through unchanged.
 */
package app.map.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.StringIds
import mapcamera.LocationFollowMode
import app.ui.components.ActionIcons

@Composable
fun ShowIconButton(
    modifier: Modifier = Modifier,
    mode: LocationFollowMode = LocationFollowMode.None,
    onClick: () -> Unit = {},
) {
    ActionIcons.IconToggle(
        mode.iconRes(),
        StringIds.followModeContentDescription,
        modifier,
        onClick = onClick,
    )
}
