package app.screens

import androidx.compose.runtime.Composable
import e0.H_2

internal object PreviewSlotsBItem3 {
    /**
     * Draws nothing, and the Float value is not read here.
     */
    @Composable
    fun H_2.renderContent(value: Float) {
    }
}
