/*
 * Forwards every argument unchanged to OcmBadgeContent.Content, so code in this package reaches
 * that rounded icon-and-title surface through a top-level function.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
internal fun BadgeBoxContent(
    iconRes: Int,
    titleRes: Int,
    containerColor: Color,
    contentColor: Color,
    size: Dp,
    onClick: () -> Unit,
) {
    OcmBadgeContent.Content(
        iconRes = iconRes,
        titleRes = titleRes,
        containerColor = containerColor,
        contentColor = contentColor,
        size = size,
        onClick = onClick,
    )
}
