/*
 * Draws a shadow behind any content by pairing that content with a childless layer that carries
 * the shadow modifier. The measure policy in shadowBox measures the content first, then forces the
 * shadow layer to exactly the content's size. It places both at the origin, shadow first, so the
 * shadow lies underneath. The shadow layer's own policy takes whatever fixed size it is given.
 */
package app.compose.support

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

@Composable
private fun drawShadowBoxContent(
    elevation: Dp,
    shape: Shape = RectangleShape
) {
    val shapeDrawer = Modifier
        .drawWithCache {
            // This runs inside drawWithCache, so the outline and its path are rebuilt only when
            // the cache is invalidated, for example on a size change.
            val outline = shape.createOutline(
                size = size,
                layoutDirection = layoutDirection,
                density = this
            )
            val outlinePath = Path().apply {
                addOutline(outline)
            }
            onDrawWithContent {
                // Whatever the rest of this node's modifier chain draws is clipped to the shape's
                // outline.
                clipPath(outlinePath, ClipOp.Intersect) {
                    this@onDrawWithContent.drawContent()
                }
            }
        }
        .shadow(
            elevation = elevation,
            shape = shape,
            clip = false
        )
    // The shadow layer has no children and just takes the size it is given.
    val measurePolicy = remember {
        MeasurePolicy { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        }
    }
    Layout(
        modifier = shapeDrawer,
        measurePolicy = measurePolicy
    )
}

@Composable
fun shadowBox(
    elevation: Dp,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    content: @Composable () -> Unit,
) {
    // First child is the shadow layer, second the content; the shadow is sized to the content.
    val measurePolicy = remember {
        // require throws unless there are exactly two children, so content must emit a single
        // layout node.
        MeasurePolicy { measurables, constraints ->
            require(measurables.size == 2)
            val shadow = measurables[0]
            val contentPlaceable = measurables[1].measure(constraints)
            // Content that measures 200x80 forces the shadow layer to exactly 200x80, and the box
            // reports 200x80.
            val shadowPlaceable = shadow.measure(
                Constraints.fixed(contentPlaceable.width, contentPlaceable.height)
            )
            layout(contentPlaceable.width, contentPlaceable.height) {
                // The shadow is placed first so the content draws on top of it.
                shadowPlaceable.place(0, 0)
                contentPlaceable.place(0, 0)
            }
        }
    }
    // Clearing the minimum interactive size stops Material components in content from growing to
    // touch-target size, which would enlarge the area the shadow follows.
    Layout(
        modifier = modifier,
        content = {
            drawShadowBoxContent(elevation = elevation, shape = shape)
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified, content)
        },
        measurePolicy = measurePolicy
    )
}
