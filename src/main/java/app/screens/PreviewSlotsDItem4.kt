package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal object PreviewSlotsDItem4 {
    /**
     * Draws nothing with the RowScope receiver; it takes no other input.
     */
    @Composable
    fun RowScope.renderContent() {
    }
}
