package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

internal object PreviewSlotsAItem2 {
    /**
     * Draws nothing with the ColumnScope receiver; it takes no other input.
     */
    @Composable
    fun ColumnScope.renderContent() {
    }
}
