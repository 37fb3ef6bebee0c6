/*
 * Three bottom-sheet states, each holding its own mutable height; its anchor sits that far above
 * the layout bottom.
 */
package directions

import app.ui.components.BottomSheet

sealed class SheetState : BottomSheet.SheetState {
    var height = 0f
    override fun computeAnchor(layoutHeight: Float) = layoutHeight - height
    data object Arrival : SheetState()
    data object Directions : SheetState()
    data object DirectionsConfig : SheetState()
}
