package app.screens

import I1.h_2
import androidx.compose.runtime.Composable
import e0.H_2
import e0.f_2

internal object PreviewSlotsA {
    @JvmField
    var slotBoxFloat: @Composable H_2.(Float) -> Unit = { value -> with(PreviewSlotsAItem1) { renderContent(value) } }
    @JvmField
    var slotIcon: @Composable f_2.() -> Unit = { with(PreviewSlotsAItem2) { renderContent() } }
    @JvmField
    var slotLabel: @Composable (h_2) -> Unit = { value -> PreviewSlotsAItem3.renderContent(value) }

    fun getSlotBoxFloat() = slotBoxFloat
    fun getSlotIcon() = slotIcon
    fun getSlotLabel() = slotLabel
}
