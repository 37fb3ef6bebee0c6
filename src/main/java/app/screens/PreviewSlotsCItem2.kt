package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.BoxScope

internal object PreviewSlotsCItem2 {
    /**
     * Draws nothing, and neither the BoxScope receiver nor the PaddingValues value is read.
     */
    @Composable
    fun BoxScope.renderContent(value: PaddingValues) {
    }
}
