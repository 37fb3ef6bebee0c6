/*
 * Composes content only to measure it, then composes measureContent with those sizes and places
 * that second pass alone, stacking every node at the top-left of a layout filling the maximum
 * constraints.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

@Composable
fun MeasuredContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    measureContent: @Composable (List<Size>) -> Unit = {}
) {
    SubcomposeLayout(modifier) { constraints ->
        val measureConstraints =
            Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)
        // Measured with maximums kept and minimums dropped, giving one placeable per root node of
        // content, in order; none of these is placed, so this pass only supplies sizes.
        val measuredSlotSizes = subcompose(LayoutSlot.MeasureContent, content)
            .map { it.measure(measureConstraints) }

        val contentPlaceables = subcompose(LayoutSlot.Content) {
            measureContent(measuredSlotSizes.map {
                Size(
                    it.width.toFloat(),
                    it.height.toFloat()
                )
            })
        }.map {
            it.measure(constraints)
        }

        layout(constraints.maxWidth, constraints.maxHeight) {
            contentPlaceables.forEach { it.place(0, 0) }
        }
    }
}
