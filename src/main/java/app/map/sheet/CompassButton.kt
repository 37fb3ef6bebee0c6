/*
 * Draws a gray compass icon button whose image follows the dark or light theme and whose rotation
 * follows compassState, forwarding clicks to onClick.
 */
package app.map.sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.isDarkTheme
import app.ui.components.ActionIcons

@Composable
fun DrawCompassButton(
    compassState: State<Int>,
    onClick: () -> Unit,
) {
    ActionIcons.IconButton(
        icon = {
            Icon(
                painter = painterResource(if (isDarkTheme()) DrawableIds.compassDark else DrawableIds.compassLight),
                contentDescription = stringResource(StringIds.compassContentDescription),
                modifier = Modifier
                    .graphicsLayer {
                        // Read inside graphicsLayer, so angle changes redo only the layer, not
                        // recomposition. rotationZ is in degrees, so 90 turns the icon a quarter
                        // turn clockwise.
                        rotationZ = compassState.value.toFloat()
                    },
                tint = Color.Gray,
            )
        },
        onClick = onClick
    )
}
