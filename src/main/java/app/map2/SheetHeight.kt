package app.map2

import androidx.compose.ui.unit.dp
import app.ui.components.BottomSheet

/**
 * These properties belong to each instance, so Expanded's init changes only its own values. They
 * hold raw dp numbers (8.dp.value is 8f), not pixels.
 */
internal sealed class SheetHeight : BottomSheet.SheetState {
    /**
     * Collapsed height of the sheet, used for computing the peek height
     */
    var collapsedHeight: Float = 8.dp.value

    /**
     * Height of the divider
     */
    var dividerHeight: Float = 1.dp.value

    /**
     * Expanded height of the sheet, used as anchor of [Expanded]
     */
    var expandedHeight = 0f

    /**
     * Medium height of the sheet
     */
    var mediumHeight = 0f

    /**
     * Fully expanded state of the Bottom Sheet, anchored at [expandedHeight]
     */
    data object Expanded : SheetHeight() {

        init {
            // No divider or collapsed height when fully expanded
            collapsedHeight = 0.dp.value
            dividerHeight = 0.dp.value
        }

        /**
         * Ignores layoutHeight and stays 0f unless expandedHeight is set.
         */
        override fun computeAnchor(layoutHeight: Float): Float {
            return expandedHeight
        }
    }

    /**
     * Expanded state of the Bottom Sheet at half of the layout height
     */
    data object ExpandedMedium : SheetHeight() {

        override fun computeAnchor(layoutHeight: Float): Float {
            // For example, a layoutHeight of 1000f gives an anchor of 500f.
            return layoutHeight * 0.5f
        }
    }

    /**
     * Expanded state of the Bottom Sheet with a fixed height
     * measured from the bottom of the layout
     */
    data class ExpandedSmall(val fixedHeight: Float) : SheetHeight() {

        /**
         * An offset from the top: layoutHeight 1000f with fixedHeight 200f gives 800f. A
         * fixedHeight above layoutHeight gives a negative anchor.
         */
        override fun computeAnchor(layoutHeight: Float): Float {
            return layoutHeight - fixedHeight
        }
    }
}
