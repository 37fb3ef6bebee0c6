/*
 * Composes the header first and passes its measured height, in Dp, to the content, then places
 * both at the top-left of a layout filling the maximum constraints.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp

@Composable
fun HeaderContent(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
    content: @Composable (Dp) -> Unit = {}
) {
    SubcomposeLayout(modifier) { constraints ->
        val measureConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val placeable = subcompose(HeaderSlot.Header, header)
            .first().measure(measureConstraints)

        val contentPlaceable = subcompose(HeaderSlot.Content) {
            content(placeable.height.toDp())
        }.first().measure(measureConstraints)

        layout(constraints.maxWidth, constraints.maxHeight) {
            // Z-index 1 draws the header over the content placed at the same spot.
            placeable.place(0, 0, 1f)
            contentPlaceable.place(0, 0)
        }
    }
}
