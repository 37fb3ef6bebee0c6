package app.sizing

import androidx.compose.ui.unit.Dp

/** Size limits for a box: each dimension between its minimum and maximum. */
data class BoxConstraints(
    val minHeight: Dp,
    val maxHeight: Dp,
    val minWidth: Dp,
    val maxWidth: Dp,
)
