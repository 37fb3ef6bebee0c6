package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes the theme gives to layouts. sheetPeekHeight: how much of a collapsed bottom sheet shows.
 */
data class Dimensions(val sheetPeekHeight: Dp = 64.dp)

val LocalDimensions = staticCompositionLocalOf { Dimensions() }
