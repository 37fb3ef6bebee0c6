package app.screens

import androidx.compose.runtime.Composable
import e0.f_2

internal object PreviewSlotsDItem2 {
    /**
     * Draws nothing with the f_2 receiver; it takes no other input.
     */
    @Composable
    fun f_2.renderContent() {
    }
}
