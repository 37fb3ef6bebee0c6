package app.screens

import androidx.compose.runtime.Composable
import e0.H_2
import e0.f_2
import y0.X0_2

/**
 * Every Icon slot here takes an H_2 receiver and every Text slot an f_2 receiver.
 * slotTrailingAction alone takes X0_2 as a plain parameter, and it is the only slot here that
 * draws anything.
 */
internal object PreviewSlotsD {
    @JvmField
    var slotLeadingIcon: @Composable H_2.() -> Unit = { with(PreviewSlotsDItem1) { renderContent() } }
    @JvmField
    var slotLeadingText: @Composable f_2.() -> Unit = { with(PreviewSlotsDItem2) { renderContent() } }
    @JvmField
    var slotTrailingAction: @Composable (X0_2) -> Unit = { PreviewSlotsDItem3.renderContent(it) }
    @JvmField
    var slotSubtitleIcon: @Composable H_2.() -> Unit = { with(PreviewSlotsDItem4) { renderContent() } }
    @JvmField
    var slotSubtitleText: @Composable f_2.() -> Unit = { with(PreviewSlotsDItem5) { renderContent() } }
    @JvmField
    var slotBadgeIcon: @Composable H_2.() -> Unit = { with(PreviewSlotsDItem6) { renderContent() } }
    @JvmField
    var slotBadgeText: @Composable f_2.() -> Unit = { with(PreviewSlotsDItem7) { renderContent() } }

    fun getSlotLeadingIcon() = slotLeadingIcon
    fun getSlotLeadingText() = slotLeadingText
    fun getSlotTrailingAction() = slotTrailingAction
    fun getSlotSubtitleIcon() = slotSubtitleIcon
    fun getSlotSubtitleText() = slotSubtitleText
    fun getSlotBadgeIcon() = slotBadgeIcon
    fun getSlotBadgeText() = slotBadgeText
}
