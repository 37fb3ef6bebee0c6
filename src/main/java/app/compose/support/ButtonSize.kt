package app.compose.support

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size variants of the app's buttons; each picks its own text style.
 */
enum class ButtonSize(val height: Dp, val horizontalPadding: Dp, val iconSpacing: Dp, val iconSize: Dp) {
    Default(height = 48.dp, horizontalPadding = 24.dp, iconSpacing = 8.dp, iconSize = 24.dp),
    Small(height = 36.dp, horizontalPadding = 16.dp, iconSpacing = 6.dp, iconSize = 18.dp),
    SmallOnImage(height = 32.dp, horizontalPadding = 12.dp, iconSpacing = 4.dp, iconSize = 16.dp),
}
