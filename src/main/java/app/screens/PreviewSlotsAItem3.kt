package app.screens

import I1.h_2
import androidx.compose.runtime.Composable

internal object PreviewSlotsAItem3 {
    /**
     * Draws nothing, and the h_2 value is not read here.
     */
    @Composable
    fun renderContent(value: h_2) {
    }
}
