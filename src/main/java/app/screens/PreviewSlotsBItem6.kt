package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues

internal object PreviewSlotsBItem6 {
    /**
     * Draws nothing, and the PaddingValues value is not read here.
     */
    @Composable
    fun renderContent(value: PaddingValues) {
    }
}
