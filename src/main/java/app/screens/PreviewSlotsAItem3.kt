package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable

internal object PreviewSlotsAItem3 {
    /**
     * Draws nothing, and the Dp value is not read here.
     */
    @Composable
    fun renderContent(value: Dp) {
    }
}
