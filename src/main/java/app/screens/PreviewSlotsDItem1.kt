package app.screens

import androidx.compose.runtime.Composable
import e0.H_2

internal object PreviewSlotsDItem1 {
    /**
     * Draws nothing with the H_2 receiver; it takes no other input.
     */
    @Composable
    fun H_2.renderContent() {
    }
}
