/*
 * Draws nothing; the RowScope receiver and the Float value go unread.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal object PreviewSlotsBItem5 {
    @Composable
    fun RowScope.renderContent(value: Float) {
    }
}
