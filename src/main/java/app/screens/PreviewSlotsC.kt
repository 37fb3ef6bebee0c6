package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxScope

/**
 * slotItemPair takes BoxScope as receiver and PaddingValues as argument.
 */
internal object PreviewSlotsC {
    @JvmField
    var slotHeaderContent: @Composable RowScope.() -> Unit = { with(PreviewSlotsCItem1) { renderContent() } }
    /**
     * The receiver is BoxScope and the argument is PaddingValues; swapping them breaks every call site.
     */
    @JvmField
    var slotItemPair: @Composable BoxScope.(PaddingValues) -> Unit = { with(PreviewSlotsCItem2) { renderContent(it) } }

    fun getSlotHeaderContent() = slotHeaderContent
    fun getSlotItemPair() = slotItemPair
}
