package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import y0.X0_2

/**
 * Every Icon slot here takes a RowScope receiver and every Text slot a ColumnScope receiver.
 * slotTrailingAction alone takes X0_2 as a plain parameter, and it is the only slot here that
 * draws anything.
 */
internal object PreviewSlotsD {
    @JvmField
    var slotLeadingIcon: @Composable RowScope.() -> Unit = { with(PreviewSlotsDItem1) { renderContent() } }
    @JvmField
    var slotLeadingText: @Composable ColumnScope.() -> Unit = { with(PreviewSlotsDItem2) { renderContent() } }
    @JvmField
    var slotTrailingAction: @Composable (X0_2) -> Unit = { PreviewSlotsDItem3.renderContent(it) }
    @JvmField
    var slotSubtitleIcon: @Composable RowScope.() -> Unit = { with(PreviewSlotsDItem4) { renderContent() } }
    @JvmField
    var slotSubtitleText: @Composable ColumnScope.() -> Unit = { with(PreviewSlotsDItem5) { renderContent() } }
    @JvmField
    var slotBadgeIcon: @Composable RowScope.() -> Unit = { with(PreviewSlotsDItem6) { renderContent() } }
    @JvmField
    var slotBadgeText: @Composable ColumnScope.() -> Unit = { with(PreviewSlotsDItem7) { renderContent() } }

    fun getSlotLeadingIcon() = slotLeadingIcon
    fun getSlotLeadingText() = slotLeadingText
    fun getSlotTrailingAction() = slotTrailingAction
    fun getSlotSubtitleIcon() = slotSubtitleIcon
    fun getSlotSubtitleText() = slotSubtitleText
    fun getSlotBadgeIcon() = slotBadgeIcon
    fun getSlotBadgeText() = slotBadgeText
}
