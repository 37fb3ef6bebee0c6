package app.ui.components

import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda that draws nothing.
 */
object EmptyStatePreviews {
    /**
     * Draws nothing. It fits any slot that needs a composable but should stay empty.
     */
    val emptyPreview: @Composable () -> Unit = {}
}
