/*
 * Measures every child with the parent's constraints but sizes and places only the first one. The
 * layout takes the full maximum width and about 1.2 times the first child's height, then places
 * that child at the bottom so blank space is left above it.
 */
package app.ui.components

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object LabelsLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { measurable ->
            measurable.measure(constraints)
        }
        // first() throws when there are no children, and children after the first are measured but
        // never placed.
        val labelPlacable = placeables.first()
        val factor = 1.2
        // Extra room above the labels, limited by the available height
        val labelsHeight = (labelPlacable.height * factor).toInt().coerceAtMost(constraints.maxHeight)

        return layout(constraints.maxWidth, labelsHeight) {
            // Pushes the child to the bottom: a 100 px child gives height 120 and y 20, while a
            // maxHeight of 110 gives height 110 and y 10.
            val labelY = (labelsHeight - labelPlacable.height).coerceAtLeast(0)

            placeLabels(
                placeableScope = this, labelPlacable = labelPlacable, labelY = labelY
            )
        }
    }

    private fun placeLabels(
        placeableScope: Placeable.PlacementScope, labelPlacable: Placeable, labelY: Int
    ) {
        with(placeableScope) {
            labelPlacable.place(0, labelY)
        }
    }
}
