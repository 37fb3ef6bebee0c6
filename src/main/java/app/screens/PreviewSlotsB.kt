package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import y0.X0_2

/**
 * Five slots share the RowScope.(Float) shape, but each routes to its own Item object, so editing one
 * Item leaves the others unchanged. Each getter returns the field's current value, including any
 * runtime replacement, not the initial lambda.
 */
internal object PreviewSlotsB {
    @JvmField
    var slotPanelFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsBItem1) { renderContent(value) } }
    @JvmField
    var slotRowFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsBItem2) { renderContent(value) } }
    @JvmField
    var slotCardFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsBItem3) { renderContent(value) } }
    @JvmField
    var slotActionBarIcon: @Composable (X0_2) -> Unit = { PreviewSlotsBItem4.renderContent(it) }
    @JvmField
    var slotDividerFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsBItem5) { renderContent(value) } }
    @JvmField
    var slotChipText: @Composable (PaddingValues) -> Unit = { PreviewSlotsBItem6.renderContent(it) }
    @JvmField
    var slotFooterFloat: @Composable RowScope.(Float) -> Unit = { value -> with(PreviewSlotsBItem7) { renderContent(value) } }

    fun getSlotPanelFloat() = slotPanelFloat
    fun getSlotRowFloat() = slotRowFloat
    fun getSlotCardFloat() = slotCardFloat
    fun getSlotActionBarIcon() = slotActionBarIcon
    fun getSlotDividerFloat() = slotDividerFloat
    fun getSlotChipText() = slotChipText
    fun getSlotFooterFloat() = slotFooterFloat
}
