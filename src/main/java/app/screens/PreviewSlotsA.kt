/*
 * Holds three reassignable composable slots; each default lambda forwards its scope and argument
 * to the matching Item object's renderContent.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope

internal object PreviewSlotsA {
    @JvmField
    var slotBoxFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsAItem1) { renderContent(value) } }
    @JvmField
    var slotIcon: @Composable ColumnScope.() -> Unit = { with(PreviewSlotsAItem2) { renderContent() } }
    @JvmField
    var slotLabel: @Composable (Dp) -> Unit = { value -> PreviewSlotsAItem3.renderContent(value) }

    /**
     * Getters return the field's current lambda, including any replacement, not the default.
     */
    fun getSlotBoxFloat() = slotBoxFloat
    fun getSlotIcon() = slotIcon
    fun getSlotLabel() = slotLabel
}
