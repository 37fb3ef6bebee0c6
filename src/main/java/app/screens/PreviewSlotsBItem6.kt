package app.screens

import androidx.compose.runtime.Composable
import e0.B_2

internal object PreviewSlotsBItem6 {
    /**
     * Draws nothing, and the B_2 value is not read here.
     */
    @Composable
    fun renderContent(value: B_2) {
    }
}
