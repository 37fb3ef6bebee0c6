package app.screens

import androidx.compose.runtime.Composable
import e0.B_2
import e0.b_2

internal object PreviewSlotsCItem2 {
    /**
     * Draws nothing, and neither the b_2 receiver nor the B_2 value is read.
     */
    @Composable
    fun b_2.renderContent(value: B_2) {
    }
}
