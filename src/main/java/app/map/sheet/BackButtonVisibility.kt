/*
 * Shows a back icon button that fades in and out as visible changes and passes taps straight to
 * onClick.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.support.NavigationIcon
import app.core.ui.StringIds
import app.ui.components.ActionIcons

@Composable
fun animateBackButton(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The icon and its accessibility label come from the shared navigation icon and string ids
        // rather than from parameters.
        ActionIcons.IconToggle(
            iconRes = NavigationIcon.Back.iconId,
            contentDescriptionRes = StringIds.back,
            onClick = onClick
        )
    }
}
