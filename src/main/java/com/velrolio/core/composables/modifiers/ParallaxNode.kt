/*
 * Zooms a layout's drawing according to its on-screen position: each global positioning recomputes
 * a fraction, redrawing only when it changes, and draw maps that fraction to a centered, clipped
 * scale.
 */
package com.velrolio.core.composables.modifiers

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw

internal class ParallaxNode(enabled: Boolean) : Modifier.Node(), GlobalPositionAwareModifierNode,
    DrawModifierNode {
    private var enabled: Boolean = enabled
    private var fraction: Float = 1f

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Top edge of the node's bounds relative to its own height, limited to [0, 1]
        val top = coordinates.boundsInRoot().top
        val localSize = coordinates.size
        // For example, a top at 150 px with a height of 300 px gives 0.5, and a top above the
        // root's top gives 0.
        val newFraction = (top / localSize.height).coerceIn(0f, 1f)
        if (newFraction != fraction) {
            fraction = newFraction
            invalidateDraw()
        }
    }

    override fun ContentDrawScope.draw() {
        if (enabled) {
            // Fraction 1 draws at normal size and 0 at double size, so 0.5 gives 1.5.
            val scale = 2f - fraction
            // Clipping keeps the enlarged content within the node's bounds.
            clipRect {
                scale(scale, scale, center) {
                    this@draw.drawContent()
                }
            }
        } else {
            drawContent()
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
