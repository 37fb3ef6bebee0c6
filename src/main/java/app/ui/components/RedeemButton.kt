/*
 * Wraps the Material 3 Switch in a single composable that supplies a fixed set of theme-derived
 * colors for the checked, unchecked and disabled states. Callers pass only the state, modifier,
 * enabled flag and change callback. Every color except the white checked thumb comes from
 * extension functions on the current MaterialTheme color scheme, so the switch follows theme
 * changes.
 */
package app.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.checkmarkColor
import theme.chipBackground
import theme.chipBorder
import theme.switchTrackColor
import theme.toggleTrackColor

object RedeemButton {

    /**
     * The switch is stateless: it shows whatever checked value is passed in, and it changes only
     * if the caller updates that value from onCheckedChange. The default callback ignores taps.
     */
    @Composable
    fun renderButton(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onCheckedChange: (Boolean) -> Unit = {}
    ) {
        // chipBorder is used for the unchecked track and for both disabled tracks, so a disabled
        // switch is told apart only by its thumb and border colors.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = MaterialTheme.colorScheme.toggleTrackColor(),
                uncheckedThumbColor = MaterialTheme.colorScheme.switchTrackColor(),
                uncheckedTrackColor = MaterialTheme.colorScheme.chipBorder(),
                uncheckedBorderColor = MaterialTheme.colorScheme.switchTrackColor(),
                disabledCheckedThumbColor = MaterialTheme.colorScheme.chipBackground(),
                disabledCheckedTrackColor = MaterialTheme.colorScheme.chipBorder(),
                disabledUncheckedThumbColor = MaterialTheme.colorScheme.checkmarkColor(),
                disabledUncheckedTrackColor = MaterialTheme.colorScheme.chipBorder(),
                disabledUncheckedBorderColor = MaterialTheme.colorScheme.checkmarkColor()
            )
        )
    }
}
