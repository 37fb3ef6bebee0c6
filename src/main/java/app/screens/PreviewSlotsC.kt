package app.screens

import androidx.compose.runtime.Composable
import e0.B_2
import e0.H_2
import e0.b_2

/**
 * slotItemPair takes b_2 as receiver and B_2 as argument; the two names differ only in case.
 */
internal object PreviewSlotsC {
    @JvmField
    var slotHeaderContent: @Composable H_2.() -> Unit = { with(PreviewSlotsCItem1) { renderContent() } }
    /**
     * The receiver is b_2 and the argument is B_2; swapping them breaks every call site.
     */
    @JvmField
    var slotItemPair: @Composable b_2.(B_2) -> Unit = { with(PreviewSlotsCItem2) { renderContent(it) } }

    fun getSlotHeaderContent() = slotHeaderContent
    fun getSlotItemPair() = slotItemPair
}
