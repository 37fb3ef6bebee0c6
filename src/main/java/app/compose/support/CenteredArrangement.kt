/*
 * Places the children of a vertical layout: all but the last are stacked from the top, and the
 * last is centered in the height that remains, then moved by verticalPadding.
 */
package app.compose.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

internal class CenteredArrangement(private val verticalPadding: Int = 0): Arrangement.Vertical {
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        var previousY = 0
        var remainedHeight = totalSize
        sizes.forEachIndexed { index, height ->
            if (index == sizes.lastIndex) {
                // With totalSize 1000, sizes [100, 200] and padding 0, the first child sits at 0
                // and leaves 900 below y 100, so the last goes to 450 + 100 - 100 = 450.
                outPositions[index] = remainedHeight / 2 + previousY - height / 2 + verticalPadding
            } else {
                outPositions[index] = previousY
                previousY += height
                remainedHeight -= height
            }
        }
    }
}
